/*
 * Holds one scanned Wi-Fi access point, derives a 0–4 bar level from its RSSI, and lets a scan
 * list be reduced to one row per network name.
 */
package com.dradetec.sdk.demo.ui.entity

import com.tordedex.terminalmanager.network.constant.WifiSecurityType

data class WifiApInfo(
    val ssid: String,
    val bssid: String,
    val capabilities: String,
    val rssi: Int,
    val securityType: WifiSecurityType,
    val isSaved: Boolean = false,
    val isConnected: Boolean = false,
) {
    val signalLevel: Int
        get() = when {
            // Thresholds are tested top-down, so -65 fails -60 but passes -70 and gives 2, and
            // anything below -80 gives 0.
            rssi >= -50 -> 4
            rssi >= -60 -> 3
            rssi >= -70 -> 2
            rssi >= -80 -> 1
            else -> 0
        }

    companion object {
        /**
         * Pick one row per SSID (the strongest [rssi] among equals), skip blank SSIDs, sort by signal, strongest first.
         */
        fun dedupeBySsid(list: List<WifiApInfo>): List<WifiApInfo> {
            return list
                .filter { it.ssid.isNotBlank() }
                .groupBy { it.ssid }
                .map { (_, group) -> group.maxByOrNull { it.rssi }!! }
                .sortedByDescending { it.rssi }
        }
    }
}
