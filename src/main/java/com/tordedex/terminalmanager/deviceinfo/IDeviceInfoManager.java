/*
 * Declares read-only queries for device identity, version strings, MAC addresses, SIM data and
 * named attributes. Every result is a String or a String array.
 */
package com.tordedex.terminalmanager.deviceinfo;

public interface IDeviceInfoManager {

    /**
     * The MacType argument selects WIFI, ETHERNET or BLUETOOTH.
     */
    String getDeviceMac(MacType macType);

    @Deprecated
    String getBluetoothMac();

    String getTmsAddress();

    String getTUSN();

    String getVendorName();

    String getSdkServiceVersion();

    String getOsVersion();

    String getKernelVersion();

    String getEmvKernelVersion();

    String getHardwareVersion();

    String getDeviceModel();

    String getSerialNo();

    String getMcuVersion();

    String getCSN();

    String[] getImei();

    /**
     * The key is an AttributeValue constant, whose fromInt returns null for unknown codes.
     */
    String getAttributeValueByName(AttributeValue attributeName);

    String getIccid(int slot);

    String getPhoneNumber(int slot);

    String[] getImsi();
}
