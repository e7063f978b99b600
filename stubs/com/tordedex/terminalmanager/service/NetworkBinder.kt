// Network sub-binder of the stand-in terminal manager service (tests and start command only): APNs, SIM slots, mobile data and usage records, with Wi-Fi on WifiManager and Bluetooth on BluetoothAdapter.
package com.tordedex.terminalmanager.service

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Process
import android.os.SystemClock
import com.tordedex.terminalmanager.aidl.network.INetworkBinder
import com.tordedex.terminalmanager.aidl.network.entity.ApnConfiguration
import com.tordedex.terminalmanager.aidl.network.entity.AppDataUsageInfo
import com.tordedex.terminalmanager.aidl.network.entity.DataUsageStats
import com.tordedex.terminalmanager.aidl.network.entity.WifiNetwork
import com.tordedex.terminalmanager.errorcode.NetworkError
import com.tordedex.terminalmanager.network.constant.NetworkMode
import com.tordedex.terminalmanager.network.constant.WifiSecurityType
import org.robolectric.Shadows.shadowOf
import java.util.Date

class NetworkBinder(private val service: TerminalManagerService) : INetworkBinder.Stub() {

    private val apns = ArrayList<ApnConfiguration>()
    /** The name of the enabled APN; null when none is. */
    private var enabledApn: String? = null
    private val cellularModes = HashMap<Int, Int>()
    private val dataRoaming = HashMap<Int, Boolean>()
    private var dataSaverAllowed = false
    private var mobileData = service.setting("network.mobileData").toBoolean()

    private val wifiManager get() = service.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val bluetoothAdapter get() = service.getSystemService(BluetoothManager::class.java)?.adapter

    @Synchronized
    override fun addApn(config: ApnConfiguration?): Int {
        if (config == null || config.name.isNullOrBlank() || config.apn.isNullOrBlank()) return NetworkError.NETWORK_PARAMETERS_INVALID
        if (apns.any { it.name == config.name }) return NetworkError.NETWORK_PARAMETERS_INVALID
        apns.add(config)
        return 0
    }

    @Synchronized
    override fun enableApn(name: String?): Int {
        if (apns.none { it.name == name }) return NetworkError.NETWORK_PARAMETERS_INVALID
        enabledApn = name
        return 0
    }

    @Synchronized
    override fun disableApn(): Int {
        if (enabledApn == null) return NetworkError.NETWORK_OTHER_ERROR
        enabledApn = null
        return 0
    }

    @Synchronized
    override fun deleteApn(name: String?): Int {
        if (!apns.removeAll { it.name == name }) return NetworkError.NETWORK_PARAMETERS_INVALID
        if (enabledApn == name) enabledApn = null
        return 0
    }

    @Synchronized
    override fun getApnListPage(offset: Int, limit: Int): List<ApnConfiguration> {
        if (offset < 0 || limit <= 0 || offset >= apns.size) return emptyList()
        return ArrayList(apns.subList(offset, minOf(apns.size, offset + limit)))
    }

    @Synchronized
    override fun setCellularNetworkMode(slot: Int, mode: Int): Int {
        if (NetworkMode.values().none { it.value == mode }) return NetworkError.NETWORK_PARAMETERS_INVALID
        simCheck(slot)?.let { return it }
        cellularModes[slot] = mode
        return 0
    }

    /** The slot's mode, the factory one until setCellularNetworkMode changes it. */
    @Synchronized
    override fun getCellularNetworkMode(slot: Int) =
        cellularModes[slot] ?: service.setting("network.cellularMode").toIntOrNull() ?: NetworkMode.AUTO.value

    /** 1 when the slot holds a SIM card, 0 when it is empty. */
    override fun isSimCardPresent(slot: Int): Int {
        if (slot !in simSlots().indices) return NetworkError.NETWORK_PARAMETERS_INVALID
        return if (simSlots()[slot]) 1 else 0
    }

    @Synchronized
    override fun getDataRoamingEnabled(slot: Int): Int {
        simCheck(slot)?.let { return it }
        return if (dataRoaming[slot] == true) 1 else 0
    }

    @Synchronized
    override fun setDataRoamingEnabled(slot: Int, enabled: Boolean): Int {
        simCheck(slot)?.let { return it }
        dataRoaming[slot] = enabled
        return 0
    }

    @Synchronized
    override fun setDataSaverAllowed(allowed: Boolean) {
        dataSaverAllowed = allowed
    }

    @Synchronized
    override fun isDataSaverAllowed() = dataSaverAllowed

    /** The package's recorded traffic when the window reaches into the time since boot; none otherwise. */
    override fun getAppDataUsage(packageName: String?, startTime: Long, endTime: Long): AppDataUsageInfo? {
        if (packageName.isNullOrBlank()) return null
        val (rx, tx) = usage(packageName, startTime, endTime)
        return AppDataUsageInfo(packageName, uid(packageName), startTime, endTime, rx, tx)
    }

    /** One entry for each package that has a traffic record, for a window that reaches into the time since boot. */
    override fun getWifiDataUsageStats(fromTimestamp: Long, toTimestamp: Long): List<DataUsageStats> =
        service.settings.stringPropertyNames().filter { it.startsWith(USAGE_PREFIX) }.sorted().map { key ->
            val packageName = key.removePrefix(USAGE_PREFIX)
            val (rx, tx) = usage(packageName, fromTimestamp, toTimestamp)
            DataUsageStats(uid(packageName), packageName, Date(fromTimestamp), Date(toTimestamp), rx, tx)
        }.filter { it.totalBytes > 0 }

    /** Adds the network, or updates the saved one with the same SSID; a password-protected type needs a password. */
    override fun addWifiNetwork(ssid: String?, password: String?, securityType: Int) {
        val type = WifiSecurityType.values().firstOrNull { it.value == securityType } ?: return
        if (ssid.isNullOrEmpty() || (type != WifiSecurityType.OPEN && password.isNullOrEmpty())) return
        val config = WifiConfiguration().apply {
            SSID = quoted(ssid)
            when (type) {
                WifiSecurityType.OPEN -> allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                WifiSecurityType.WEP -> {
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
                    wepKeys[0] = quoted(password!!)
                    wepTxKeyIndex = 0
                }
                WifiSecurityType.WPA_PSK -> {
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                    preSharedKey = quoted(password!!)
                }
                WifiSecurityType.WPA3_SAE -> {
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.SAE)
                    preSharedKey = quoted(password!!)
                }
            }
        }
        val saved = savedNetwork(ssid)
        if (saved == null) {
            wifiManager.addNetwork(config)
        } else {
            config.networkId = saved.networkId
            wifiManager.updateNetwork(config)
        }
    }

    /** Joins the saved network with that SSID while Wi-Fi is on. */
    override fun connectWifi(ssid: String?) {
        val config = ssid?.let(::savedNetwork) ?: return
        if (!wifiManager.isWifiEnabled) return
        wifiManager.enableNetwork(config.networkId, true)
        wifiManager.connect(config, null)
    }

    override fun disconnectWifi() {
        shadowOf(wifiManager).setConnectionInfo(null)
    }

    /** Removes the saved network, quoted SSID or not, and drops the connection to it. */
    override fun forgetWifi(ssid: String?) {
        val config = ssid?.let(::savedNetwork) ?: return
        if (wifiManager.connectionInfo.networkId == config.networkId) disconnectWifi()
        wifiManager.removeNetwork(config.networkId)
    }

    override fun getWifiNetworks(): Array<WifiNetwork> = wifiManager.configuredNetworks.map {
        val type = when {
            it.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.SAE) -> WifiSecurityType.WPA3_SAE
            it.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK) -> WifiSecurityType.WPA_PSK
            it.wepKeys[0] != null -> WifiSecurityType.WEP
            else -> WifiSecurityType.OPEN
        }
        WifiNetwork(it.networkId, unquoted(it.SSID), type, it.hiddenSSID, it.status != WifiConfiguration.Status.DISABLED)
    }.toTypedArray()

    override fun toggleWifi(enabled: Boolean) {
        if (!enabled) disconnectWifi()
        wifiManager.setWifiEnabled(enabled)
        // As the device does, tells the apps the new state.
        service.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, wifiManager.wifiState))
    }

    override fun hasBluetooth() = bluetoothAdapter != null

    override fun isBluetoothActive() = bluetoothAdapter?.isEnabled == true

    override fun toggleBluetooth(enabled: Boolean) {
        val adapter = bluetoothAdapter ?: return
        if (enabled) adapter.enable() else adapter.disable()
    }

    @Synchronized
    override fun setMobileDataEnabled(enabled: Boolean): Int {
        mobileData = enabled
        return 0
    }

    @Synchronized
    override fun isMobileDataEnabled() = if (mobileData) 1 else 0

    /** Whether each SIM slot holds a card: a slot with an ICCID in the settings file does. */
    private fun simSlots(): List<Boolean> = service.setting("sim.iccid").split(",").map { it.isNotBlank() }

    /** The error for a slot that doesn't exist or holds no card; null when it holds one. */
    private fun simCheck(slot: Int): Int? = when (isSimCardPresent(slot)) {
        1 -> null
        0 -> NetworkError.NETWORK_NO_ACTIVE_SIM
        else -> NetworkError.NETWORK_PARAMETERS_INVALID
    }

    private fun savedNetwork(ssid: String): WifiConfiguration? =
        wifiManager.configuredNetworks.firstOrNull { unquoted(it.SSID) == unquoted(ssid) }

    /**
     * The received and sent bytes the settings file records for the package since boot, when the window
     * reaches into that time; none otherwise.
     */
    private fun usage(packageName: String, from: Long, to: Long): Pair<Long, Long> {
        val now = System.currentTimeMillis()
        val record = service.settings.getProperty(USAGE_PREFIX + packageName)
        if (record == null || from > to || to < now - SystemClock.elapsedRealtime() || from > now) return 0L to 0L
        val (rx, tx) = record.split(",").map { it.trim().toLong() }
        return rx to tx
    }

    private fun uid(packageName: String) = try {
        service.packageManager.getApplicationInfo(packageName, 0).uid
    } catch (e: PackageManager.NameNotFoundException) {
        Process.INVALID_UID
    }

    private fun quoted(value: String) = "\"${unquoted(value)}\""

    private fun unquoted(ssid: String?) = ssid.orEmpty().removeSurrounding("\"")

    companion object {
        private const val USAGE_PREFIX = "network.wifiUsage."
    }
}
