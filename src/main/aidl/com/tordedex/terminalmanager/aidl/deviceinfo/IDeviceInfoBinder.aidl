/*
 * Device-info sub-binder: identity strings of the terminal, per-slot SIM data and MAC addresses.
 */
package com.tordedex.terminalmanager.aidl.deviceinfo;

interface IDeviceInfoBinder {
    String getSdkServiceVersion();

    String getSerialNo();

    /**
     * One entry per SIM slot, as does getImei.
     */
    String[] getImsi();

    String[] getImei();

    String getVendorName();

    String getDeviceModel();

    String getOsVersion();

    String getKernelVersion();

    String getMcuVersion();

    String getHardwareVersion();

    String getEmvKernelVersion();

    String getTUSN();

    String getCSN();

    String getTmsAddress();

    String getIccid(int slot);

    String getPhoneNumber(int slot);

    String getBluetoothMac();

    /**
     * key is an AttributeValue code.
     */
    String getAttributeValueByName(int key);

    /**
     * type is a MacType code.
     */
    String getDeviceMac(int type);
}
