/*
 * Scans for Wi-Fi access points and hands the results to a single listener as WifiApInfo entries.
 * startListening registers a receiver for the scan-results broadcast, and startScan asks
 * WifiManager for a scan. notifyResults runs when that broadcast arrives, or at once if the scan
 * request is refused. It filters and maps the results, then dedupes them by SSID. The listener and
 * receiverRegistered are shared across these calls, so call startListening before startScan and
 * stopListening when done. Turning Wi-Fi on or off goes through TerminalManager's network manager,
 * not WifiManager.
 */
package com.dradetec.sdk.demo.ui.utils

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.network.constant.WifiSecurityType
import com.dradetec.sdk.demo.ui.entity.WifiApInfo

class WifiScanManager(private val context: Context) {

    interface ScanListener {
        fun onScanResults(results: List<WifiApInfo>)
        fun onScanFailed()
    }

    private val wifiManager: WifiManager by lazy {
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }
    private var listener: ScanListener? = null
    /**
     * Tracks registration so repeated startListening calls register only once, and stopListening
     * never unregisters a receiver that was not registered.
     */
    private var receiverRegistered = false

    fun isWifiEnabled(): Boolean = wifiManager.isWifiEnabled

    fun setWifiEnabled(enabled: Boolean) {
        TerminalManager.getNetworkManager()?.toggleWifi(enabled)
    }

    /**
     * On Android 13 and later, either NEARBY_WIFI_DEVICES or fine location is enough; on older
     * versions only fine location counts.
     */
    fun hasScanPermissions(): Boolean {
        val fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            fine || ContextCompat.checkSelfPermission(context, Manifest.permission.NEARBY_WIFI_DEVICES) == android.content.pm.PackageManager.PERMISSION_GRANTED
        } else fine
    }

    fun requiredPermissions(): Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        arrayOf(Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.ACCESS_FINE_LOCATION)
    else
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    fun startListening(listener: ScanListener) {
        // The listener is replaced on every call, even when the receiver is already registered.
        this.listener = listener
        if (!receiverRegistered) {
            ContextCompat.registerReceiver(
                context,
                scanResultsReceiver,
                IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            receiverRegistered = true
        }
    }

    fun stopListening() {
        if (receiverRegistered) {
            context.unregisterReceiver(scanResultsReceiver)
            receiverRegistered = false
        }
        this.listener = null
    }

    @RequiresPermission(allOf = [Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE])
    fun startScan(): Boolean {
        if (!hasScanPermissions()) {
            listener?.onScanFailed()
            return false
        }
        // If the scan request is refused, for example when throttled, the last cached results are
        // delivered right away instead of waiting for a broadcast.
        val started = wifiManager.startScan()
        if (!started) notifyResults()
        return started
    }

    private val scanResultsReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            if (intent.action != WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) return
            notifyResults()
        }
    }

    private fun notifyResults() {
        if (!hasScanPermissions()) {
            listener?.onScanFailed()
            return
        }

        val currentSsid = getCurrentConnectedSsid()
        // SSIDs of saved networks come wrapped in quotes, so the quotes are trimmed to match scan
        // SSIDs. A SecurityException here only leaves every isSaved false, while one from
        // scanResults below ends the pass with onScanFailed.
        val knownSsids: Set<String> = try {
            wifiManager.configuredNetworks
                ?.mapNotNull { it.SSID?.trim('"') }
                ?.toSet() ?: emptySet()
        } catch (_: SecurityException) {
            emptySet()
        }

        val scanResultsRaw = try {
            wifiManager.scanResults
        } catch (e: SecurityException) {
            listener?.onScanFailed(); return
        }

        // Results whose capabilities mention EAP are dropped before mapping, so they never reach
        // the listener.
        val scanResults = scanResultsRaw
            .filterNot { it.capabilities.contains("EAP") }

        // 将ScanResult列表转换为WifiApInfo列表，并处理各字段
        val mapped = scanResults.map { result ->
            WifiApInfo(
                ssid = result.SSID ?: "",
                bssid = result.BSSID ?: "" ,
                capabilities = result.capabilities ?: "",
                rssi = result.level,
                securityType = fromCapabilities(result.capabilities),   // 自行推断安全类型
                isSaved = knownSsids.contains(result.SSID ?: ""),
                isConnected = result.SSID?.isNotEmpty() == true && result.SSID == currentSsid
            )
        }

        // Only the deduplicated list is delivered. With no listener set, the results are
        // discarded.
        listener?.onScanResults(WifiApInfo.dedupeBySsid(mapped))
    }

    private fun getCurrentConnectedSsid(): String? {
        return try {
            val info = wifiManager.connectionInfo
            val ssid = info?.ssid?.trim('"')
            // The SSID from connectionInfo is quoted, and it can be empty or the "<unknown ssid>"
            // placeholder. Both of those map to null, so no scan entry gets marked as connected.
            if (ssid.isNullOrEmpty() || ssid == "<unknown ssid>") null else ssid
        } catch (e: SecurityException) {
            null
        }
    }

    // 辅助方法：根据AP的capabilities字符串推断安全类型
    fun fromCapabilities(capabilities: String?): WifiSecurityType {
        if (capabilities.isNullOrEmpty()) return WifiSecurityType.OPEN
        val c = capabilities.uppercase()
        // SAE is tested before PSK, so "[WPA2-PSK-CCMP][RSN-SAE-CCMP]" yields WPA3_SAE, while
        // "[WPA2-PSK-CCMP][ESS]" yields WPA_PSK. The match ignores case, and "[ESS]" falls through
        // to OPEN.
        return when {
            c.contains("SAE") -> WifiSecurityType.WPA3_SAE
            c.contains("PSK") -> WifiSecurityType.WPA_PSK
            c.contains("WEP")  -> WifiSecurityType.WEP
            // 默认开放网络
            else -> WifiSecurityType.OPEN
        }
    }

}
