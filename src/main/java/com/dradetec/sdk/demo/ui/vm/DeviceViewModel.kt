/*
 * Turns device actions from the UI into calls on the TerminalManager device manager and sends the
 * results back as one-shot UI events. onAction routes each DeviceAction to a private handler. Each
 * handler fetches the manager again through TerminalManager.getDeviceManager(), and its safe call
 * means that when the manager is null the handler quietly does nothing. Feedback goes through
 * sendToast or sendShowLogDialog, which push UiEvent values into a channel that the screen
 * collects as a Flow. The wakeup toggles also save their state through SpUtils.
 */
package com.dradetec.sdk.demo.ui.vm

import android.Manifest
import android.app.Application
import android.os.Environment
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.device.constant.WakeUpType
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.ui.utils.SpUtils

import java.io.File
import java.util.Calendar

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The Application is kept as mContext so that setScreenWallpaper can resolve string resources
 * without holding an Activity.
 */
class DeviceViewModel(val mContext: Application) : AndroidViewModel(mContext) {

    /**
     * The two key constants name the SpUtils entries that record the last chosen wakeup settings.
     */
    companion object {
        private const val TAG = "DeviceViewModel"
        private const val KEY_CARD_WAKEUP = "key_card_wakeup"
        private const val KEY_SCREEN_TAP_WAKEUP = "key_screen_tap_wakeup"
    }

    /**
     * A Channel built with no capacity is a rendezvous channel, so each send waits until a
     * collector takes the event. Through receiveAsFlow, each event reaches only one collector,
     * even when several are collecting.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Object actions are matched by equality and data-carrying actions by type, and their fields
     * are passed straight to the handler.
     */
    fun onAction(action: DeviceAction) {
        when (action) {
            is DeviceAction.SetSystemTime -> setSystemTime(action.yy, action.mm, action.dd)
            DeviceAction.GetTime -> getTime()
            is DeviceAction.SetTimeZone -> setTimeZone(action.timeZone)
            DeviceAction.GetTimeZone -> getTimeZone()
            DeviceAction.Reboot -> reboot()
            DeviceAction.Shutdown -> shutdown()
            is DeviceAction.SetPciReboot -> setPciReboot(action.mode, action.hour, action.minute)
            DeviceAction.CancelPciReboot -> cancelPciReboot()
            is DeviceAction.SetSilentInstall -> setSilentInstall(action.enable)
            is DeviceAction.SetForcePermission -> setForcePermission(action.enable)
            is DeviceAction.SetScreenTimeout -> setScreenTimeout(action.timeOut)
            DeviceAction.Sleep -> sleep()
            DeviceAction.CheckEepromBattery -> checkEepromBattery()
            DeviceAction.GetBatteryCycleCount -> getBatteryCycleCount()
            DeviceAction.GetBatteryHealth -> getBatteryHealth()
            DeviceAction.GetRebootInfo -> getRebootInfo()
            DeviceAction.SetPermissions -> setPermissions()
            DeviceAction.GetPermissions -> getPermissions()
            DeviceAction.GetDeveloperMode -> getDeveloperMode()
            DeviceAction.SyncTime -> syncTime()
            DeviceAction.SyncTimezone -> syncTimezone()
            DeviceAction.GetAppFromLauncher -> getAppFromLauncher()
            DeviceAction.SetAppFromLauncher -> setAppFromLauncher()
            DeviceAction.ShowAppFromLauncher -> showAppFromLauncher()
            DeviceAction.SetScreenWallpaper -> setScreenWallpaper()
            DeviceAction.SetAppAutoStart -> setAppAutoStart()
            is DeviceAction.ToggleCardWakeup -> setCardWakeup(action.isChecked)
            is DeviceAction.ToggleScreenTapWakeup -> setScreenTapWakeup(action.isChecked)
            is DeviceAction.ToggleAutoTime -> setAutoTime(action.isChecked)
            is DeviceAction.ToggleAutoTimeZone -> setAutoTimeZone(action.isChecked)
            is DeviceAction.ToggleScreenReader -> setScreenReader(action.isChecked)
        }
    }

    private fun setAppAutoStart() {
        TerminalManager.getDeviceManager()?.setAppAutoStart("com.dradetec.sdk.demo")
    }

    private fun reboot() {
        TerminalManager.getDeviceManager()?.reboot()
    }

    private fun shutdown() {
        TerminalManager.getDeviceManager()?.shutdown()
    }

    private fun setPciReboot(mode: Int, hour: Int, minutes: Int) {
        Log.d(TAG, "setPciReboot hour=$hour, minute=$minutes")
        // Time of day in milliseconds
        val time: Int = ((hour * 60 * 60 * 1000) + (minutes * 60 * 1000))
        Log.d(TAG, "setPciReboot time=$time")
        TerminalManager.getDeviceManager()?.setPCIReboot(mode, time.toLong())
    }

    private fun cancelPciReboot() {
        TerminalManager.getDeviceManager()?.cancelPCIReboot()
    }

    private fun setSilentInstall(isChecked: Boolean) {
        TerminalManager.getDeviceManager()?.setSilentInstall(isChecked)
        sendToast("setSilentInstall set: $isChecked")
    }

    private fun setForcePermission(isChecked: Boolean) {
        TerminalManager.getDeviceManager()?.forcePermission(isChecked)
        sendToast("forcePermission set: $isChecked")
    }

    private fun setScreenTimeout(timeout: Int) {
        TerminalManager.getDeviceManager()?.setScreenTimeOut(timeout)
    }

    private fun sleep() {
        TerminalManager.getDeviceManager()?.sleep(true)
    }

    private fun checkEepromBattery() {
        // When no manager is available, the elvis default of 0 is shown, so the toast never reads
        // "null".
        val isSupport = TerminalManager.getDeviceManager()?.isSupportEepromBattery() ?: 0
        sendToast("isSupportEepromBattery=$isSupport")
    }

    private fun getBatteryCycleCount() {
        val cycleCount = TerminalManager.getDeviceManager()?.batteryCycleCount ?: 0
        sendToast("batteryCycleCount=$cycleCount")
    }

    private fun getBatteryHealth() {
        // Unlike the other battery reads, a missing manager makes this show 100.
        val health = TerminalManager.getDeviceManager()?.batteryHealth ?: 100
        sendToast("batteryHealth=$health")
    }

    private fun getRebootInfo() {
        // The manager is fetched separately for each value. With no manager, string concatenation
        // inserts the text "null" for both values.
        val info = "pciReboot=" + TerminalManager.getDeviceManager()?.getPCIReboot() +
                " \n\npciReboot countDownTime=" + TerminalManager.getDeviceManager()?.getPCIRebootCountdownTime()
        sendShowLogDialog("Info", info)
    }

    private fun getPermissions() {
        val info = TerminalManager.getDeviceManager()?.getAppPermissions("com.dradetec.sdk.demo")
        // toString on a nullable value gives "null" instead of throwing, so the dialog still opens
        // when the manager is absent.
        sendShowLogDialog("Info", info.toString())
    }

    private fun getDeveloperMode() {
        val info = "DeveloperMode =" + TerminalManager.getDeviceManager()?.isDeveloperMode()
        sendShowLogDialog("Info", info)
    }

    private fun syncTime() {
        // The sync result is only logged and never reported to the UI.
        val info = TerminalManager.getDeviceManager()?.syncSystemTimeFromNtp()
        Log.d(TAG, "syncTimeResult=" + info.toString())
    }

    private fun syncTimezone() {
        val info = TerminalManager.getDeviceManager()?.syncTimeZoneFromNetwork()
        Log.d(TAG, "syncTimeZoneResult=" + info.toString())
    }

    private fun getAppFromLauncher() {
        // Passes true as the flag to hideAppFromLauncher for the screen-recorder package.
        // setAppFromLauncher below passes false for the same package.
        TerminalManager.getDeviceManager()?.hideAppFromLauncher("com.xcheng.screenrecorder", true)
    }

    private fun setAppFromLauncher() {
        TerminalManager.getDeviceManager()?.hideAppFromLauncher("com.xcheng.screenrecorder", false)
    }

    private fun showAppFromLauncher() {
        val appList = TerminalManager.getDeviceManager()?.getAppListFromLauncher()
        sendShowLogDialog("Info", appList.toString())
    }

    private fun setAutoTime(isChecked: Boolean) {
        TerminalManager.getDeviceManager()?.setAutoSystemTimeSyncEnabled(isChecked)
    }

    private fun setAutoTimeZone(isChecked: Boolean) {
        TerminalManager.getDeviceManager()?.setAutoTimeZoneSyncEnabled(isChecked)
    }

    private fun setScreenReader(isChecked: Boolean) {
        TerminalManager.getDeviceManager()?.setScreenReader(isChecked)
    }

    private fun setCardWakeup(isChecked: Boolean) {
        // The device call comes first and the preference write second. The preference is written
        // even when the manager is null, so the saved state can differ from the device state.
        TerminalManager.getDeviceManager()?.wakeUp(WakeUpType.TAP_OR_INSERT_CARD, isChecked)
        SpUtils.put(KEY_CARD_WAKEUP, isChecked)
    }

    private fun setScreenTapWakeup(isChecked: Boolean) {
        TerminalManager.getDeviceManager()?.wakeUp(WakeUpType.SCREEN_DOUBLE_TAP, isChecked)
        SpUtils.put(KEY_SCREEN_TAP_WAKEUP, isChecked)
    }

    private fun setPermissions() {
        val permissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
        )
        // Passes false for each of the location and phone-state permissions on this app's own
        // package, fetching the manager again for every permission.
        for(permission in permissions) {
            TerminalManager.getDeviceManager()?.setAppPermission("com.dradetec.sdk.demo", permission, false)
        }
    }

    private fun setScreenWallpaper() {
        val path = Environment.getExternalStorageDirectory().path + "/wallpaper.png"
        // Looks for wallpaper.png in the external storage root. If it is missing, the user gets a
        // localized toast and the handler returns before any device call.
        if (!File(path).exists()) {
            val msg = mContext.getString(R.string.text_wallpaper_not_exist)
            sendToast(msg)
            return
        }
        Log.d(TAG, "screen wallpaper path =$path")
        TerminalManager.getDeviceManager()?.setPrimaryScreenWallpaper(path)
    }

    private fun setTimeZone(timeZone: String) {
        TerminalManager.getDeviceManager()?.setTimeZone(timeZone)
    }

    private fun getTimeZone() {
        val timeZone = TerminalManager.getDeviceManager()?.getTimeZone()
        sendToast("timeZone=$timeZone")
    }

    fun setSystemTime(yy: Int, mm: Int, dd: Int) {
        val calendar = Calendar.getInstance()
        // The indexed set calls Calendar.set(year, month, date). Calendar months start at zero, so
        // mm 12 becomes 11, which is December. The time of day stays at the current clock time
        // taken from getInstance.
        calendar[yy, mm - 1] = dd
        val result: Int? = TerminalManager.getDeviceManager()?.setSystemTime(calendar.timeInMillis)
        // A return value of 0 means success and shows nothing. A null result, meaning there is no
        // manager, and any non-zero code both produce the error toast.
        if (result != 0) {
            sendToast("setSystemTime error: $result")
        }
    }

    fun getTime() {
        // The time is kept nullable, so the log and the toast show "null" when the manager is
        // absent.
        val time: Long? = TerminalManager.getDeviceManager()?.getSystemTime()
        Log.d(TAG, "current time =$time")
        sendToast("time=$time")
    }

    private fun sendToast(message: String) {
        // send suspends until the rendezvous channel is collected, so a coroutine is launched to
        // keep the handler from blocking. The coroutine is cancelled together with viewModelScope,
        // which drops any event that was never delivered.
        viewModelScope.launch {
            _uiEvent.send(UiEvent.ShowToast(message))
        }
    }

    private fun sendShowLogDialog(title: String, message: String) {
        // Uses the same non-blocking launch as sendToast, but sends the title and message pair
        // that the log dialog shows.
        viewModelScope.launch {
            _uiEvent.send(UiEvent.ShowLogDialog(title, message))
        }
    }

}
