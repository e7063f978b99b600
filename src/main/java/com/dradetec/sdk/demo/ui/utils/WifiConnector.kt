/*
 * Joins a Wi-Fi access point through the TerminalManager network manager and reports the outcome
 * through Callback. connect blocks the calling thread for about 300 ms while it adds and enables
 * the network. It then checks the current SSID once a second on the main thread until it matches
 * or ten checks pass.
 */
package com.dradetec.sdk.demo.ui.utils

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.network.constant.WifiSecurityType
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.ui.entity.WifiApInfo

class WifiConnector(private val context: Context) {

    private val wifiManager: WifiManager by lazy {
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }
    private val mainHandler = Handler(Looper.getMainLooper())

    interface Callback {
        fun onConnecting()
        fun onConnected(ssid: String)
        /** @param reason 已本地化的失败说明 */
        fun onFailed(ssid: String, reason: String)
        fun onUnsupported(ssid: String, securityType: WifiSecurityType)
    }

    /**
     * onConnecting runs on the caller's thread, while onConnected and the timeout failure arrive
     * later on the main thread.
     */
    fun connect(ap: WifiApInfo, password: String?, callback: Callback) {
        callback.onConnecting()
        connectLegacy(ap, password, callback)
    }

    private fun connectLegacy(ap: WifiApInfo, password: String?, callback: Callback) {
        try {
            // If no network manager is available, both calls are skipped and the poll still runs,
            // ending in a timeout.
            TerminalManager.getNetworkManager()?.addWifiNetwork(ap.ssid, password, ap.securityType)
            Thread.sleep(100)
            TerminalManager.getNetworkManager()?.connectWifi(ap.ssid)
            Thread.sleep(200)
            pollLegacyConnectionState(ap.ssid, callback, 10)
        }catch (e: Exception){
            Log.e("connectLegacy","error, ex=$e")
            callback.onFailed(ap.ssid, context.applicationContext.getString(R.string.enable_network_failed))
        }
    }

    private fun pollLegacyConnectionState(ssid: String, callback: Callback, attemptsLeft: Int) {
        // When started with 10, the tenth failed check recurses with 0 and reports a timeout, so
        // the wait is about ten seconds.
        if (attemptsLeft <= 0) {
            callback.onFailed(
                ssid,
                context.applicationContext.getString(R.string.connected_timeout)
            )
            return
        }
        mainHandler.postDelayed({
            // The platform reports the SSID wrapped in quotes, so they are stripped before it is
            // compared with the plain ssid.
            val currentSsid = wifiManager.connectionInfo?.ssid?.trim('"')
            if (currentSsid == ssid) {
                callback.onConnected(ssid)
            } else {
                pollLegacyConnectionState(ssid, callback, attemptsLeft - 1)
            }
        }, 1000)
    }
}
