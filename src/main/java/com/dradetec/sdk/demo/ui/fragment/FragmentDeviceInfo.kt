/*
 * Shows terminal information from the TerminalManager device-info manager and lets the user look
 * up SIM data for one slot. When the view is created, buildDeviceInfo fills a text view once with
 * a multi-line report. Each of the two buttons hands querySimInfo a lambda that formats one SIM
 * field. querySimInfo reads and checks the slot number from the edit field, calls the lambda, and
 * writes the returned string to the result view. All view access goes through the binding, so it
 * must happen while the fragment's view exists.
 */
package com.dradetec.sdk.demo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.deviceinfo.AttributeValue
import com.tordedex.terminalmanager.deviceinfo.IDeviceInfoManager
import com.tordedex.terminalmanager.deviceinfo.MacType
import com.dradetec.sdk.demo.databinding.FragmentDeviceinfoBinding

/**
 * A fragment for displaying device information.
 */
class FragmentDeviceInfo : Fragment() {

    /**
     * Holds the view binding; it stays null until onCreateView assigns it.
     */
    private var _binding: FragmentDeviceinfoBinding? = null
    /**
     * Non-null accessor that throws NullPointerException if read while _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeviceinfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The report is built only once here and does not refresh unless the view is created
        // again.
        binding.textDeviceinfo.text = buildDeviceInfo()

        binding.buttonGetIccid.setOnClickListener {
            // If the manager is null, the label is shown with an empty value after it.
            querySimInfo { slot, manager ->
                "slot $slot ICCID: ${manager?.getIccid(slot) ?: ""}"
            }
        }
        binding.buttonGetPhoneNumber.setOnClickListener {
            querySimInfo { slot, manager ->
                "slot $slot phone number: ${manager?.getPhoneNumber(slot) ?: ""}"
            }
        }
    }

    /**
     * Parses the slot, rejects bad input with a toast, then passes the slot and a freshly fetched
     * manager to query and shows its result. For example, " 1 " trims to 1 and is accepted, while
     * "abc" or "-1" shows the toast and leaves the result text unchanged.
     */
    private fun querySimInfo(query: (Int, IDeviceInfoManager?) -> String) {
        val slot = binding.editSimSlot.text.toString().trim().toIntOrNull()
        if (slot == null || slot < 0) {
            Toast.makeText(requireContext(), "Invalid SIM slot", Toast.LENGTH_SHORT).show()
            return
        }

        // The manager is fetched again on each click and may be null, so each lambda handles null
        // itself.
        val text = query(slot, TerminalManager.getDeviceInfoManager())
        binding.textSimResult.text = text
    }

    /**
     * Appends one labelled line per field, each ending in a space and a newline. Null values print
     * as "null" through the string templates.
     */
    private fun buildDeviceInfo(): String {
        return StringBuilder().apply {
            val deviceInfoManager = TerminalManager.getDeviceInfoManager()
            append("SDK service version:${deviceInfoManager?.sdkServiceVersion} ").append("\n")
            append("Serial number:${deviceInfoManager?.serialNo} ").append("\n")

            // Each array element gets its own line, so an array of two IMSIs prints two Imsi
            // lines, while a null array prints a single "Imsi:null".
            var imsi = deviceInfoManager?.imsi
            if (imsi != null) {
                for (i in imsi.indices) {
                    append("Imsi:${imsi[i]} ").append("\n")
                }
            } else {
                append("Imsi:null ").append("\n")
            }
            var imei = deviceInfoManager?.imei
            if (imei != null) {
                for (i in imei.indices) {
                    append("Imei:${imei[i]} ").append("\n")
                }
            } else {
                append("Imei:null ").append("\n")
            }

            // Empty arrays are shown as null as well.
            if (deviceInfoManager?.imsi?.isEmpty() == true) {
                // An empty array printed nothing in the loop above, so this is its only Imsi line.
                append("Imsi:null ").append("\n")
            }
            if (deviceInfoManager?.imei?.isEmpty() == true) {
                append("Imei:null ").append("\n")
            }

            // These lines are skipped entirely when the manager is null, unlike the version,
            // serial and MAC lines, which then print "null".
            deviceInfoManager?.let { append("Vendor name:${it.vendorName} ").append("\n") }
            deviceInfoManager?.let { append("Device model:${it.deviceModel} ").append("\n") }
            deviceInfoManager?.let { append("OS version:${it.osVersion} ").append("\n") }
            deviceInfoManager?.let { append("Kernel version:${it.kernelVersion} ").append("\n") }
            deviceInfoManager?.let { append("MCU version:${it.mcuVersion} ").append("\n") }
            deviceInfoManager?.let { append("Emv kernel version:${it.emvKernelVersion} ").append("\n") }
            deviceInfoManager?.let { append("Hardware version:${it.hardwareVersion} ").append("\n") }

            deviceInfoManager?.let { append("TUSN:${it.tusn} ").append("\n") }
            deviceInfoManager?.let { append("CSN:${it.csn} ").append("\n") }

            deviceInfoManager?.let { append("TMS address:${it.tmsAddress} ").append("\n") }
            // Resource versions are read through the generic attribute lookup, keyed by
            // AttributeValue constants.
            deviceInfoManager?.let {
                append("Resource info version:${it.getAttributeValueByName(
                    AttributeValue.ATTRIBUTE_VALUE_RESOURCE_INFO_VERSION)} ").append("\n")
            }
            deviceInfoManager?.let {
                append("Resource protocol version:${it.getAttributeValueByName(
                    AttributeValue.ATTRIBUTE_VALUE_RESOURCE_INFO_PROTOCOL_VERSION)} ").append("\n")
            }

            // Each MAC is requested by its MacType; with no manager, all three print "null".
            var wifiMac = deviceInfoManager?.getDeviceMac(MacType.WIFI)
            var bluetoothMac = deviceInfoManager?.getDeviceMac(MacType.BLUETOOTH)
            var ethernetMac = deviceInfoManager?.getDeviceMac(MacType.ETHERNET)
            append("Wifi Mac: $wifiMac ").append("\n")
            append("Bluetooth Mac: $bluetoothMac ").append("\n")
            append("Ethernet Mac: $ethernetMac ").append("\n")
        }.toString()
    }
}
