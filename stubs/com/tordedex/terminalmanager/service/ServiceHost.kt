// The host's part of the stand-in device service (tests and start command only): under Robolectric, does
// for the app what a device with the firmware terminal manager service installed does.
package com.tordedex.terminalmanager.service

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

object ServiceHost {

    private const val SUPER_PERMISSION = "android.permission.SUPER_PERMISSIONS_"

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
        shadowOf(application).grantPermissions(*requested.orEmpty().filter { it.startsWith(SUPER_PERMISSION) }.toTypedArray())
        val service = Robolectric.buildService(TerminalManagerService::class.java).create().get()
        // The device's own apps, each with a launcher entry.
        for (app in service.settings.getProperty("device.apps", "").split(',').map(String::trim).filter(String::isNotEmpty)) {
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
        return service
    }
}
