// Stand-in for the device's firmware terminal manager service, used by the tests and the start command
// (test class path only): ServiceHost installs its package and hands its binder to bindService.
package com.tordedex.terminalmanager.service

import android.app.Service
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.IBinder
import com.tordedex.terminalmanager.Const
import com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
import java.io.File
import java.util.Properties

class TerminalManagerService : Service() {

    /** Device facts that have no Android source, read from the one settings file. */
    val settings = Properties().apply { File("stubs/device.properties").reader().use { load(it) } }

    private val certification = CertificationBinder(this)
    private val deviceInfo = DeviceInfoBinder(this)
    private val device = DeviceBinder(this)
    private val location = LocationBinder(this)
    private val network = NetworkBinder(this)
    private val resource = ResourceBinder(this)
    private val perceptionInfo = PerceptionInfoBinder(this)
    private val log = LogBinder(this)

    private val binder = object : IXCTerminalManagerBinder.Stub() {
        override fun getCertificationManager() = certification
        override fun getDeviceInfoManager() = deviceInfo
        override fun getDeviceManager() = device
        override fun getLocationManager() = location
        override fun getNetworkManager() = network
        override fun getResourceManager() = resource
        override fun getPerceptionInfoManager() = perceptionInfo
        override fun getLogManager() = log
        override fun getTerminalManagerServiceVersionCode() = packageInfo()?.longVersionCode ?: 0L
    }

    override fun onBind(intent: Intent?): IBinder = binder

    /** A device fact from device.properties, "" when it has none. */
    fun setting(key: String): String = settings.getProperty(key, "")

    /** An installed package (this service's by default), or null when it isn't installed. */
    fun packageInfo(packageName: String = PACKAGE_NAME, flags: Int = 0): PackageInfo? = try {
        packageManager.getPackageInfo(packageName, flags)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    companion object {
        const val PACKAGE_NAME = Const.TERMINAL_MANAGER_SERVICE_PACKAGE
    }
}
