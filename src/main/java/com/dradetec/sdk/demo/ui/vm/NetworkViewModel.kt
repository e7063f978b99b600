/*
 * Turns the screen's network actions into calls on the terminal network manager and sends the
 * outcomes back as one-shot UI events. onAction is the single entry point. It dispatches each
 * NetworkAction to a private helper, which fetches the manager again from TerminalManager, calls
 * it, and reports through sendToast, sendShowLogDialog or handleResult. All reports share the
 * _uiEvent channel, which the screen reads through uiEvent. getInitialState stands apart: it reads
 * the current switch states synchronously, so the screen can build its first NetworkUiState before
 * any action runs. Every manager call is a safe call, so a missing manager yields null or defaults
 * instead of throwing.
 */
package com.dradetec.sdk.demo.ui.vm

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.aidl.network.entity.ApnConfiguration
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.ui.utils.AppManager
import java.util.Date
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Holds no network state of its own; every helper asks TerminalManager for the manager at call
 * time.
 */
class NetworkViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "NetworkViewModel"
    }

    /**
     * Default capacity is rendezvous, so each send suspends inside its launched coroutine until
     * the screen receives it; events wait while no collector is active instead of being dropped.
     */
    private val _uiEvent = Channel<NetworkUiEvent>()
    /**
     * receiveAsFlow delivers each event to exactly one collector; two collectors would split the
     * events between them instead of both seeing every event.
     */
    val uiEvent: Flow<NetworkUiEvent> = _uiEvent.receiveAsFlow()

    // 1. Initial State Logic
    fun getInitialState(): NetworkUiState {
        // Each flag fetches the manager again, and a null manager gives false for all three.
        // Mobile data comes back as an Int and only 1 counts as on, so 0 or any other code shows
        // the switch off. The terminal manager has no Wi-Fi getter, so Wi-Fi is read from the
        // platform WifiManager.
        return NetworkUiState(
            isDataSaverAllowed = TerminalManager.getNetworkManager()?.isDataSaverAllowed ?: false,
            isWifiEnabled = (getApplication<Application>().getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled,
            isBluetoothActive = TerminalManager.getNetworkManager()?.isBluetoothActive ?: false,
            isMobileDataEnabled = TerminalManager.getNetworkManager()?.isMobileDataEnabled == 1
        )
    }

    // 2. Centralized Action Handler
    fun onAction(action: NetworkAction) {
        // Slot-based actions pass their slot straight through. The two enable actions use fixed
        // names that match the name fields set in addApn1 and addApn2.
        when (action) {
            is NetworkAction.AddApn1           -> addApn1()
            is NetworkAction.AddApn2           -> addApn2()
            is NetworkAction.EnableApn1        -> enableApn("TestApn1")
            is NetworkAction.EnableApn2        -> enableApn("TestApn2")
            is NetworkAction.DisableApn        -> disableApn()
            is NetworkAction.DeleteApn2        -> deleteApn2()
            is NetworkAction.GetApnList        -> getApnList()
            is NetworkAction.GetSimState       -> getSimState()
            is NetworkAction.ShowNetworkModeDialog -> prepareShowNetworkModeDialog()
            is NetworkAction.SetCellularNetworkMode -> setCellularNetworkMode(action.mode)
            is NetworkAction.AddNetwork        -> addNetwork(action.mContext)
            is NetworkAction.DisconnectNetwork -> disconnectNetwork()
            is NetworkAction.ForgetNetwork     -> forgetNetwork(action.mContext)
            is NetworkAction.GetBtState        -> getBtState()
            is NetworkAction.EnableDataRoaming -> setDataRoamingEnabled(action.slot, true)
            is NetworkAction.DisableDataRoaming-> setDataRoamingEnabled(action.slot, false)
            is NetworkAction.GetDataRoaming    -> getDataRoamingEnabled(action.slot)
            is NetworkAction.ToggleDataSaver   -> toggleDataSaver(action.isChecked)
            is NetworkAction.ToggleWifi        -> toggleWifi(action.isChecked)
            is NetworkAction.ToggleBt          -> toggleBt(action.isChecked)
            is NetworkAction.ToggleMobileData  -> toggleMobileData(action.isChecked)
            is NetworkAction.GetAppDataUsage   -> getAppDataUsage()
            is NetworkAction.WifiDataUsage     -> getWifiDataUsage()
            is NetworkAction.WifiSaveNetwork   -> getWifiSaveNetwork()
        }
    }

    // --- Implementation of Helper Functions ---
    private fun getWifiSaveNetwork() {
        val networkManager = TerminalManager.getNetworkManager()
        // toString is called on a nullable result, so a missing manager or list shows the literal
        // text null in the dialog.
        var info = networkManager?.wifiNetworks?.toList().toString()
        sendShowLogDialog("Info", info)
    }
    private fun getWifiDataUsage() {
        val networkManager = TerminalManager.getNetworkManager()
        // The range runs from the epoch to the current moment, which covers all recorded Wi-Fi
        // usage up to now.
        val startDate = Date(0)
        val endDate = Date(System.currentTimeMillis())
        var info = networkManager?.getWifiDataUsageStats(startDate, endDate).toString()
        sendShowLogDialog("Info", info)
    }
    private fun getAppDataUsage() {
        // The end bound is the current time in milliseconds. The call below starts at 0L and asks
        // about one fixed package given as a literal.
        val endTime = System.currentTimeMillis()
        val networkManager = TerminalManager.getNetworkManager()
        var info = networkManager?.getAppDataUsage("com.tencent.android.qqdownloader", 0L, endTime).toString()

        sendShowLogDialog("Info", info)
    }
    private fun deleteApn2() {
        val networkManager = TerminalManager.getNetworkManager()
        // The delete result is discarded, so no toast confirms or denies the removal.
        networkManager?.deleteApn("TestApn2")
    }

    private fun getApnList() {
        val networkManager = TerminalManager.getNetworkManager()
        // takeLast(2) keeps at most the last two entries, so a list with one or no entries shows
        // that many.
        val info = networkManager?.apnList?.takeLast(2).toString()
        sendShowLogDialog("Info", info)
    }

    private fun getSimState() {
        val networkManager = TerminalManager.getNetworkManager()
        val info = StringBuilder().apply {
            // Slots are zero-based: index 0 is labelled Sim1 and index 1 is labelled Sim2.
            append("Sim1 =").append(networkManager?.isSimCardPresent(0))
            append(" \nSim2 =").append(networkManager?.isSimCardPresent(1))
        }.toString()
        sendShowLogDialog("Info", info)
    }

    private fun prepareShowNetworkModeDialog() {
        val networkManager = TerminalManager.getNetworkManager()
        // Reads slot 0 and falls back to 0 when the manager is missing, so the dialog always opens
        // with some preselected mode.
        val current = networkManager?.getCellularNetworkMode(0) ?: 0
        // Sent as an event so the screen opens the dialog from its collector. The chosen mode
        // returns later through SetCellularNetworkMode.
        viewModelScope.launch {
            _uiEvent.send(NetworkUiEvent.ShowNetworkModeDialog(current))
        }
    }

    private fun setCellularNetworkMode(mode: Int) {
        val networkManager = TerminalManager.getNetworkManager()
        // Only slot 0 is changed, the same slot the dialog read. A result of 0 means success; a
        // null from a missing manager goes to the failure toast and prints as null.
        val result = networkManager?.setCellularNetworkMode(0, mode)
        if (result == 0) {
            sendToast("Network mode updated successfully")
        } else {
            sendToast("Failed to update network mode: $result")
        }
    }

    private fun addNetwork(mContext: Context) {
        val intent = Intent().apply {
            // An explicit component resolves the activity by class name inside the caller's own
            // package.
            component = ComponentName(mContext.packageName, "com.dradetec.sdk.demo.ui.activity.WifiActivity")
        }
        mContext.startActivity(intent)
    }

    private fun forgetNetwork(mContext: Context) {
        // The current connection is read from the platform WifiManager, not the terminal manager.
        val wifiManager = mContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info: WifiInfo? = wifiManager.connectionInfo
        // Get the SSID of the current WiFi connection, which is the network to forget
        if (info != null) {
            // WifiInfo.getSSID returns the name in double quotes when it decodes as UTF-8, and
            // that string goes unchanged to forgetWifi.
            var ssid = info.ssid
            val networkManager = TerminalManager.getNetworkManager()
            networkManager?.forgetWifi(ssid)
        }

    }
    private fun disconnectNetwork() {
        val networkManager = TerminalManager.getNetworkManager()
        // Any outcome of the disconnect is not reported back to the screen.
        networkManager?.disconnectWifi()
    }

    private fun getBtState() {
        val networkManager = TerminalManager.getNetworkManager()
        val info = StringBuilder().apply {
            append("has bluetooth=").append(networkManager?.hasBluetooth())
            append(" \nbluetooth isActive=").append(networkManager?.isBluetoothActive)
        }.toString()
        sendShowLogDialog("Info", info)
    }
    // Hàm toggleDataSaver: Bật tắt Data Saver.
    private fun toggleDataSaver(isChecked: Boolean) {
        val networkManager = TerminalManager.getNetworkManager()
        // Assigning the property forwards to the manager's setter. No result is read or shown.
        networkManager?.isDataSaverAllowed = isChecked
    }

    // Hàm toggleWifi: Bật tắt WiFi.
    private fun toggleWifi(isChecked: Boolean) {
        val networkManager = TerminalManager.getNetworkManager()
        networkManager?.toggleWifi(isChecked)
    }

    // Hàm toggleBt: Bật tắt Bluetooth.
    private fun toggleBt(isChecked: Boolean) {
        val networkManager = TerminalManager.getNetworkManager()
        // The requested state goes through as given, and nothing is reported back.
        networkManager?.toggleBluetooth(isChecked)
    }

    // Hàm toggleMobileData: Bật tắt Mobile Data.
    private fun toggleMobileData(isChecked: Boolean) {
        val networkManager = TerminalManager.getNetworkManager()
        // Unlike getInitialState, which reads this value as an Int, the value is written here as a
        // Boolean.
        networkManager?.setMobileDataEnabled(isChecked)
    }
    private fun getDataRoamingEnabled(slot: Int) {
        val networkManager = TerminalManager.getNetworkManager()
        val result = networkManager?.getDataRoamingEnabled(slot)
        // 1 means enabled, 0 means disabled, and anything else is an error. A null manager prints
        // -1 through the elvis, so slot 1 with no manager reads "error code: -1".
        val message = when (result) {
            1 -> "Data roaming slot $slot: enabled (1)"
            0 -> "Data roaming slot $slot: disabled (0)"
            else -> "Failed to get data roaming for slot $slot, error code: ${result ?: -1}"
        }
        sendToast(message)
    }
    private fun setDataRoamingEnabled(slot: Int, enabled: Boolean) {
        val networkManager = TerminalManager.getNetworkManager()
        val result = networkManager?.setDataRoamingEnabled(slot, enabled)
        // Only 0 counts as success. Any other code, or null, gives the failure toast; for example,
        // disabling slot 0 that returns 5 shows "Failed to disable data roaming for slot 0: 5".
        if (result == 0) {
            val state = if (enabled) "enabled" else "disabled"
            sendToast("Data roaming slot $slot $state successfully")
        } else {
            val action = if (enabled) "enable" else "disable"
            sendToast("Failed to $action data roaming for slot $slot: $result")
        }
    }
    private fun addApn1() {
        // MCC and MNC come from the current SIM so that the APN carries its operator codes.
        val simInfo = AppManager.getSimInfo(getApplication<Application>())
        val apn = ApnConfiguration().apply {
            name = "TestApn1"
            this.apn = "hos"
            proxy = "172.16.2.8"
            port = "8000"
            mmsProxy = "192.168.10.200"
            mmsPort = "8080"
            mcc = simInfo.mcc
            // The MNC is left-padded to two digits, so "1" becomes "01", while "01" and "260" stay
            // unchanged.
            mnc = simInfo.mnc.let { if (it.length < 2) "0$it" else it }
            server = "http://mmsc.vnet.mobi"
            user = "ctnet@mycdma.cn"
            password = "vnet.mobi"
            mmsc = "http://mms.three.com.mo:10021/mmsc"
            authType = 1
            type = "default,supl,mms"
            protocol = "IPV4V6"
            roaming_protocol = "IPV4V6"
        }
        val networkManager = TerminalManager.getNetworkManager()
        val result = networkManager?.addApn(apn)
        handleResult(result, R.string.text_add_apn_succ, R.string.text_add_apn_fail)
    }

    private fun addApn2() {
        // Builds the same way as addApn1, with its own name, proxy and type settings, and with no
        // server or credentials.
        val simInfo = AppManager.getSimInfo(getApplication<Application>())
        val apn = ApnConfiguration().apply {
            name = "TestApn2"
            this.apn = "hos"
            proxy = "10.0.0.172"
            port = "80"
            mmsProxy = "10.0.0.172"
            mmsPort = "80"
            mcc = simInfo.mcc
            mnc = simInfo.mnc.let { if (it.length < 2) "0$it" else it }
            mmsc = "http://mmsc.monternet.com"
            authType = 1
            type = "default,supl,xcap"
            protocol = "IPV4V6"
            roaming_protocol = "IPV4V6"
        }
        val networkManager = TerminalManager.getNetworkManager()
        val result = networkManager?.addApn(apn)
        handleResult(result, R.string.text_add_apn_succ, R.string.text_add_apn_fail)
    }

    private fun enableApn(apnName: String) {
        val networkManager = TerminalManager.getNetworkManager()
        // The APN is selected by its name field, as set by addApn1 or addApn2.
        val result = networkManager?.enableApn(apnName)
        handleResult(result, R.string.text_enable_apn_succ, R.string.text_enable_apn_fail)
    }

    private fun disableApn() {
        val networkManager = TerminalManager.getNetworkManager()
        // No APN name is passed here, unlike enableApn.
        val result = networkManager?.disableApn()
        handleResult(result, R.string.text_disable_apn_succ, R.string.text_disable_apn_fail)
    }

    /**
     * Generic function to handle result of APN operation and send message to UI
     */
    private fun handleResult(result: Int?, successRes: Int, failRes: Int) {
        // Success means exactly 0. Failure appends the raw code, giving the fail text followed by
        // ", :3" for code 3, or ", :null" when the manager is missing.
        val app = getApplication<Application>()
        val message = if (result == 0) {
            app.getString(successRes)
        } else {
            "${app.getString(failRes)}, :$result"
        }
        sendToast(message)
    }

    /**
     * Send Toast event to UI
     */
    private fun sendToast(msg: String) {
        // Each send runs in its own coroutine, so callers on the action path never suspend. These
        // coroutines are cancelled with viewModelScope, so events still uncollected when the
        // ViewModel is cleared are lost.
        viewModelScope.launch {
            _uiEvent.send(NetworkUiEvent.ShowToast(msg))
        }
    }
    private fun sendShowLogDialog(title: String, message: String) {
        viewModelScope.launch {
            // Uses the same channel as the toasts, so the screen tells the two apart by event type
            // alone.
            _uiEvent.send(NetworkUiEvent.ShowLogDialog(title, message))
        }
    }
}
