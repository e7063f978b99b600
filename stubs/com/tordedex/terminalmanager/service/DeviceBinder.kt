// Device sub-binder of the stand-in terminal manager service (tests and start command only): clock,
// time zone, screen, power, scheduled (PCI) reboot, battery, app permissions and launcher apps.
package com.tordedex.terminalmanager.service

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PowerManager
import android.os.SystemProperties
import android.provider.Settings
import android.util.Log
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.device.IDeviceBinder
import com.tordedex.terminalmanager.aidl.device.entity.AppPermissionInfo
import com.tordedex.terminalmanager.device.DeviceManager
import com.tordedex.terminalmanager.device.constant.WakeUpType
import com.tordedex.terminalmanager.errorcode.DeviceError
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException
import java.util.TimeZone

class DeviceBinder(private val service: TerminalManagerService) : IDeviceBinder.Stub() {

    /** Device clock minus host clock: set by setSystemTime, cleared by a network time sync. */
    private var clockOffset = 0L
    /** The scheduled reboot's mode (0 or 1) and time of day in ms, both -1 when none is set; in either mode it is next due at that time of day. */
    var pciRebootMode = -1
        private set
    private var pciRebootTime = -1L
    var silentInstall = false
        private set
    val wakeUpEnabled = HashMap<Int, Boolean>()
    /** Permission grants set through setAppPermission, by package. */
    private val permissionGrants = HashMap<String, HashMap<String, Boolean>>()
    private val hiddenApps = HashSet<String>()
    val autoStartApps = HashSet<String>()

    private val resolver get() = service.contentResolver
    private val packageManager get() = service.packageManager

    override fun setSystemTime(time: Long): Int {
        if (time <= 0) return DeviceError.DEVICE_PARAMETERS_INVALID
        clockOffset = time - System.currentTimeMillis()
        return 0
    }

    override fun getSystemTime() = System.currentTimeMillis() + clockOffset

    /**
     * Takes a zone id or a custom "GMT+h" one, which the demo's picker offers and AlarmManager refuses, so the
     * JVM's zone, which stands for the device's, is set directly; an unknown id is refused.
     */
    override fun setTimeZone(timeZone: String?): Int {
        if (timeZone == null || TimeZone.getTimeZone(timeZone).id == "GMT" && timeZone != "GMT") return DeviceError.DEVICE_PARAMETERS_INVALID
        TimeZone.setDefault(TimeZone.getTimeZone(timeZone))
        return 0
    }

    override fun getTimeZone(): String = TimeZone.getDefault().id

    override fun reboot() {
        Log.i(TAG, "reboot requested")
    }

    override fun shutdown() {
        Log.i(TAG, "shutdown requested")
    }

    /** The single-argument form schedules a reboot at that time of day. */
    override fun setPCIReboot(time: Long) = setPCIRebootSchedule(1, time)

    override fun setPCIRebootSchedule(mode: Int, rebootTime: Long): Int {
        if (mode != 0 && mode != 1) return DeviceError.PCI_REBOOT_MODE_INVALID
        if (rebootTime !in 0 until DAY) return DeviceError.PCI_REBOOT_TIME_INVALID
        pciRebootMode = mode
        pciRebootTime = rebootTime
        return 0
    }

    override fun cancelPCIReboot(): Int {
        pciRebootMode = -1
        pciRebootTime = -1
        return 0
    }

    override fun getPCIReboot() = pciRebootTime

    /** Milliseconds from the device clock to the next scheduled time of day, or -1 when none is set. */
    override fun getPCIRebootCountdownTime(): Long {
        if (pciRebootMode < 0) return -1
        val now = getSystemTime()
        return Math.floorMod(pciRebootTime - (now + TimeZone.getDefault().getOffset(now)), DAY)
    }

    override fun setSilentInstall(enable: Boolean) {
        silentInstall = enable
    }

    /** Switches the SDK's permission enforcement, which reads this property. */
    override fun forcePermission(enable: Boolean) {
        SystemProperties.set(VerifyUtil.PROPERTY_FORCE_PERMISSION, enable.toString())
    }

    override fun setScreenTimeOut(timeOut: Int): Int {
        if (timeOut !in 0..1800) return DeviceError.DEVICE_PARAMETERS_INVALID
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, timeOut * 1000)
        return 0
    }

    override fun sleep(enable: Boolean): Int {
        shadowOf(service.getSystemService(PowerManager::class.java)).turnScreenOn(!enable)
        return 0
    }

    override fun wakeUp(type: Int, enable: Boolean): Int {
        if (WakeUpType.values().none { it.code == type }) return DeviceError.DEVICE_PARAMETERS_INVALID
        wakeUpEnabled[type] = enable
        return 0
    }

    override fun isSupportEepromBattery() = if (service.setting("battery.eepromSupported").toBoolean()) 1 else 0

    override fun getBatteryCycleCount() = service.setting("battery.cycleCount").toInt()

    override fun getBatteryHealth() = service.setting("battery.healthPercent").toInt()

    /** The main battery's figures as its EEPROM holds them; none without an EEPROM. */
    override fun readEepromBatteryField(): Map<String, String> {
        if (isSupportEepromBattery() == 0) return emptyMap()
        return listOf("cycleCount", "designCapacity", "currentMaxCapacity", "healthPercent", "healthStatus")
            .associateWith { service.setting("battery.$it") }
    }

    /** The package's requested permissions, granted as Android has them unless setAppPermission changed them. */
    override fun getAppPermissions(packageName: String?): List<AppPermissionInfo> {
        val requested = packageName?.let(::requestedPermissions) ?: return emptyList()
        return requested.map {
            val granted = permissionGrants[packageName]?.get(it)
                ?: (packageManager.checkPermission(it, packageName) == PackageManager.PERMISSION_GRANTED)
            AppPermissionInfo(it, granted)
        }
    }

    override fun setAppPermission(packageName: String?, permissionName: String?, enable: Boolean): Int {
        val requested = packageName?.let(::requestedPermissions) ?: return DeviceError.DEVICE_PARAMETERS_INVALID
        if (permissionName == null || permissionName !in requested) return DeviceError.DEVICE_PARAMETERS_INVALID
        permissionGrants.getOrPut(packageName) { HashMap() }[permissionName] = enable
        return 0
    }

    override fun isDeveloperMode() =
        if (Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0) 1 else 0

    /** The host's clock stands for network time. */
    override fun syncSystemTimeFromNtp(): Int {
        clockOffset = 0
        return 0
    }

    override fun syncTimeZoneFromNetwork() = setTimeZone(service.setting("network.timeZone"))

    override fun setAutoSystemTimeSyncEnabled(enabled: Boolean): Int {
        Settings.Global.putInt(resolver, Settings.Global.AUTO_TIME, if (enabled) 1 else 0)
        return if (enabled) syncSystemTimeFromNtp() else 0
    }

    override fun setAutoTimeZoneSyncEnabled(enabled: Boolean): Int {
        Settings.Global.putInt(resolver, Settings.Global.AUTO_TIME_ZONE, if (enabled) 1 else 0)
        return if (enabled) syncTimeZoneFromNetwork() else 0
    }

    override fun hideAppFromLauncher(packageName: String?, isHide: Boolean): Int {
        if (packageName == null || requestedPermissions(packageName) == null) return DeviceError.DEVICE_PARAMETERS_INVALID
        if (isHide) hiddenApps.add(packageName) else hiddenApps.remove(packageName)
        return 0
    }

    /** The installed apps that have a launcher entry, each with whether it is hidden. */
    override fun getAppListFromLauncher(): List<Bundle> {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.packageName }.distinct().map {
            Bundle().apply {
                putString(DeviceManager.KEY_PACKAGE_NAME, it)
                putBoolean(DeviceManager.KEY_IS_HIDE, it in hiddenApps)
            }
        }
    }

    override fun setScreenReader(enabled: Boolean) {
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, if (enabled) 1 else 0)
    }

    override fun isScreenReaderEnabled() = Settings.Secure.getInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1

    /** Keeps a copy of the image as the primary screen's wallpaper. */
    override fun setPrimaryScreenWallpaper(path: String?): Int {
        if (path == null || !File(path).isFile) return DeviceError.DEVICE_PARAMETERS_INVALID
        return try {
            File(path).copyTo(File(service.filesDir, "wallpaper"), overwrite = true)
            0
        } catch (e: IOException) {
            DeviceError.DEVICE_OTHER_ERROR
        }
    }

    override fun setAppAutoStart(packageName: String?): Int {
        if (packageName == null || requestedPermissions(packageName) == null) return DeviceError.DEVICE_PARAMETERS_INVALID
        autoStartApps.add(packageName)
        return 0
    }

    /** The permissions the installed package requests, or null when it isn't installed. */
    private fun requestedPermissions(packageName: String): List<String>? =
        service.packageInfo(packageName, PackageManager.GET_PERMISSIONS)?.let { it.requestedPermissions?.toList() ?: emptyList() }

    companion object {
        private const val TAG = "DeviceBinder"
        private const val DAY = 24 * 60 * 60 * 1000L
    }
}
