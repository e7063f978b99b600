// Device-info sub-binder of the stand-in terminal manager service (tests and start command only):
// the terminal's identity, SIM and MAC data, from the service's settings file.
package com.tordedex.terminalmanager.service

import com.tordedex.terminalmanager.aidl.deviceinfo.IDeviceInfoBinder
import com.tordedex.terminalmanager.deviceinfo.AttributeValue
import com.tordedex.terminalmanager.deviceinfo.MacType

class DeviceInfoBinder(private val service: TerminalManagerService) : IDeviceInfoBinder.Stub() {

    override fun getSdkServiceVersion(): String = service.packageInfo()?.versionName ?: ""

    override fun getSerialNo() = setting("device.serialNo")

    override fun getImsi() = perSlot("sim.imsi")

    override fun getImei() = perSlot("sim.imei")

    override fun getVendorName() = setting("device.vendor")

    override fun getDeviceModel() = setting("device.model")

    override fun getOsVersion() = setting("device.osVersion")

    override fun getKernelVersion() = setting("device.kernelVersion")

    override fun getMcuVersion() = setting("device.mcuVersion")

    override fun getHardwareVersion() = setting("device.hardwareVersion")

    override fun getEmvKernelVersion() = setting("device.emvKernelVersion")

    override fun getTUSN() = setting("device.tusn")

    override fun getCSN() = setting("device.csn")

    override fun getTmsAddress() = setting("device.tmsAddress")

    override fun getIccid(slot: Int) = perSlot("sim.iccid").getOrElse(slot) { "" }

    override fun getPhoneNumber(slot: Int) = perSlot("sim.phoneNumber").getOrElse(slot) { "" }

    override fun getBluetoothMac() = setting("mac.bluetooth")

    override fun getAttributeValueByName(key: Int) = when (AttributeValue.fromInt(key)) {
        AttributeValue.ATTRIBUTE_VALUE_RESOURCE_INFO_VERSION -> setting("resource.infoVersion")
        AttributeValue.ATTRIBUTE_VALUE_RESOURCE_INFO_PROTOCOL_VERSION -> setting("resource.infoProtocolVersion")
        null -> ""
    }

    override fun getDeviceMac(type: Int) = when (MacType.fromInt(type)) {
        MacType.WIFI -> setting("mac.wifi")
        MacType.ETHERNET -> setting("mac.ethernet")
        MacType.BLUETOOTH -> bluetoothMac
        null -> ""
    }

    private fun setting(key: String): String = service.settings.getProperty(key, "")

    /** One value per SIM slot, slot 0 first; none when the setting is empty. */
    private fun perSlot(key: String): Array<String> =
        setting(key).let { if (it.isEmpty()) emptyArray() else it.split(",").map(String::trim).toTypedArray() }
}
