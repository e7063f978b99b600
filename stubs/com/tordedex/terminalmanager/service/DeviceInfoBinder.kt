// Device-info sub-binder of the stand-in terminal manager service (tests and start command only):
// the terminal's identity, SIM and MAC data, from the service's settings file.
package com.tordedex.terminalmanager.service

import com.tordedex.terminalmanager.aidl.deviceinfo.IDeviceInfoBinder
import com.tordedex.terminalmanager.deviceinfo.AttributeValue
import com.tordedex.terminalmanager.deviceinfo.MacType

class DeviceInfoBinder(private val service: TerminalManagerService) : IDeviceInfoBinder.Stub() {

    override fun getSdkServiceVersion(): String = service.packageInfo()?.versionName ?: ""

    override fun getSerialNo() = service.setting("device.serialNo")

    override fun getImsi() = perSlot("sim.imsi")

    override fun getImei() = perSlot("sim.imei")

    override fun getVendorName() = service.setting("device.vendor")

    override fun getDeviceModel() = service.setting("device.model")

    override fun getOsVersion() = service.setting("device.osVersion")

    override fun getKernelVersion() = service.setting("device.kernelVersion")

    override fun getMcuVersion() = service.setting("device.mcuVersion")

    override fun getHardwareVersion() = service.setting("device.hardwareVersion")

    override fun getEmvKernelVersion() = service.setting("device.emvKernelVersion")

    override fun getTUSN() = service.setting("device.tusn")

    override fun getCSN() = service.setting("device.csn")

    override fun getTmsAddress() = service.setting("device.tmsAddress")

    override fun getIccid(slot: Int) = perSlot("sim.iccid").getOrElse(slot) { "" }

    override fun getPhoneNumber(slot: Int) = perSlot("sim.phoneNumber").getOrElse(slot) { "" }

    override fun getBluetoothMac() = service.setting("mac.bluetooth")

    override fun getAttributeValueByName(key: Int) = when (AttributeValue.fromInt(key)) {
        AttributeValue.ATTRIBUTE_VALUE_RESOURCE_INFO_VERSION -> service.setting("resource.infoVersion")
        AttributeValue.ATTRIBUTE_VALUE_RESOURCE_INFO_PROTOCOL_VERSION -> service.setting("resource.infoProtocolVersion")
        null -> ""
    }

    override fun getDeviceMac(type: Int) = when (MacType.fromInt(type)) {
        MacType.WIFI -> service.setting("mac.wifi")
        MacType.ETHERNET -> service.setting("mac.ethernet")
        MacType.BLUETOOTH -> bluetoothMac
        null -> ""
    }

    /** One value per SIM slot, slot 0 first; none when the setting is empty. */
    private fun perSlot(key: String): Array<String> =
        service.setting(key).let { if (it.isEmpty()) emptyArray() else it.split(",").map(String::trim).toTypedArray() }
}
