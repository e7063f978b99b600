/*
 * A closed set of device commands, grouped into screen, power and app-management actions. Commands
 * without arguments are data objects, and those with arguments are data classes that carry their
 * values as fields.
 */
package com.dradetec.sdk.demo.ui.vm

/**
 * Because the interface is sealed, a when over DeviceAction can be exhaustive with no else branch,
 * so each new variant must be handled wherever such a when is used.
 */
sealed interface DeviceAction {

    // --- Экран (Screen) ---
    data class ToggleAutoTime(val isChecked: Boolean) : DeviceAction
    data class ToggleAutoTimeZone(val isChecked: Boolean) : DeviceAction
    /**
     * The three date parts are plain Ints, and nothing here checks their ranges.
     */
    data class SetSystemTime(val yy: Int, val mm: Int, val dd: Int) : DeviceAction
    /**
     * Data objects print their own name and are equal by type, so logged actions read as SyncTime
     * and similar.
     */
    data object SyncTime : DeviceAction
    data object SyncTimezone : DeviceAction
    data object GetTime : DeviceAction
    data object GetTimeZone : DeviceAction
    data class SetTimeZone(val timeZone: String) : DeviceAction
    data class SetScreenTimeout(val timeOut: Int) : DeviceAction
    data class ToggleScreenTapWakeup(val isChecked: Boolean) : DeviceAction
    data class ToggleScreenReader(val isChecked: Boolean) : DeviceAction
    data class ToggleCardWakeup(val isChecked: Boolean) : DeviceAction
    data object SetScreenWallpaper : DeviceAction

    // --- Батарея (Power) ---
    data object Sleep : DeviceAction
    data object Shutdown : DeviceAction
    data object Reboot : DeviceAction
    data object GetBatteryCycleCount : DeviceAction
    data object GetBatteryHealth : DeviceAction
    data object CheckEepromBattery : DeviceAction // Проверка ЕЕПРОМ
    data object GetRebootInfo : DeviceAction
    /**
     * mode, hour and minute are raw Ints with no checks in this type.
     */
    data class SetPciReboot(val mode: Int, val hour: Int, val minute: Int) : DeviceAction
    data object CancelPciReboot : DeviceAction

    // --- Приложения (AppManage) ---
    data object GetPermissions : DeviceAction
    data object SetPermissions : DeviceAction
    data class SetForcePermission(val enable: Boolean) : DeviceAction
    data object GetAppFromLauncher : DeviceAction
    data object SetAppFromLauncher : DeviceAction
    data object ShowAppFromLauncher : DeviceAction
    data class SetSilentInstall(val enable: Boolean) : DeviceAction
    data object GetDeveloperMode : DeviceAction
    data object SetAppAutoStart : DeviceAction
}
