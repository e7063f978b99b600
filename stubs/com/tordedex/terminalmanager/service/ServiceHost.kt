// The host's part of the stand-in device service (tests and start command only): under Robolectric, does
// for the app what a device with the firmware terminal manager service installed does.
package com.tordedex.terminalmanager.service

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

object ServiceHost {

    private const val SUPER_PERMISSION_PREFIX = "android.permission.SUPER_PERMISSIONS_"

    /** SSID, capabilities and signal level (dBm) of each access point in range. */
    private val ACCESS_POINTS = listOf(
        Triple("Office", "[WPA2-PSK-CCMP][RSN-PSK-CCMP][ESS]", -48),
        Triple("Office", "[WPA2-PSK-CCMP][RSN-PSK-CCMP][ESS]", -77),
        Triple("Lab", "[RSN-SAE-CCMP][ESS]", -58),
        Triple("Guest", "[ESS]", -66),
        Triple("Printer", "[WEP][ESS]", -74),
        Triple("Corporate", "[WPA2-EAP-CCMP][RSN-EAP-CCMP][ESS]", -52),
    )

    /**
     * Installs the service package with [versionName] and starts a stand-in TerminalManagerService whose
     * binder every bindService to that component then connects to; installs the device's own apps (device.apps); both are system apps of the device.
     */
    fun install(versionName: String = "1.6.0"): TerminalManagerService {
        val application = RuntimeEnvironment.getApplication()
        val packageInfo = PackageInfo().apply {
            packageName = TerminalManagerService.PACKAGE_NAME
            this.versionName = versionName
            applicationInfo = ApplicationInfo().apply { packageName = TerminalManagerService.PACKAGE_NAME; flags = ApplicationInfo.FLAG_SYSTEM }
        }
        shadowOf(application.packageManager).installPackage(packageInfo)
        // The device grants the service's permissions to an app that requests them; the SDK checks them
        // once DeviceManager.forcePermission(true) is set.
        val requested = application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(application).grantPermissions(*requested.orEmpty().filter { it.startsWith(SUPER_PERMISSION_PREFIX) }.toTypedArray())
        val service = Robolectric.buildService(TerminalManagerService::class.java).create().get()
        // The device's own apps, each with a launcher entry.
        for (app in service.setting("device.apps").split(',').map(String::trim).filter(String::isNotEmpty)) {
            val launcher = ComponentName(app, "$app.MainActivity")
            shadowOf(application.packageManager).installPackage(PackageInfo().apply {
                packageName = app
                applicationInfo = ApplicationInfo().apply { packageName = app; flags = ApplicationInfo.FLAG_SYSTEM }
            })
            shadowOf(application.packageManager).addActivityIfNotPresent(launcher)
            shadowOf(application.packageManager).addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val component = ComponentName(TerminalManagerService.PACKAGE_NAME, TerminalManagerService::class.java.name)
        shadowOf(application).setComponentNameAndServiceForBindService(component, service.onBind(null))
        // As on Android, unbindService doesn't call the connection's onServiceDisconnected.
        shadowOf(application).setUnbindServiceCallsOnServiceDisconnected(false)
        // The access points in the device's radio range, as a scan finds them.
        shadowOf(application.getSystemService(WifiManager::class.java)).setScanResults(ACCESS_POINTS.mapIndexed { i, (ssid, capabilities, level) ->
            ScanResult().apply { SSID = ssid; BSSID = "02:00:00:00:10:0$i"; this.capabilities = capabilities; this.level = level; frequency = 2437 }
        })
        return service
    }
}
