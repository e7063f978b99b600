/*
 * Binds to a separate terminal-manager service app and checks that its installed version is
 * compatible with this client. It then hands out per-feature manager wrappers, each built over a
 * sub-binder taken from the service's AIDL interface. Callers must call init first. The result
 * arrives later through InitCallBack: 0 on success, or a negative code for a null context, a
 * version mismatch, an exception during connection, or a disconnect. The connection callback
 * stores the binder in mService, and init stores the context in mContext; every getter but
 * getLogManager reads both.
 */
package com.tordedex.terminalmanager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

import com.tordedex.terminalmanager.aidl.IXCTerminalManagerBinder
import com.tordedex.terminalmanager.certification.CertificationManager
import com.tordedex.terminalmanager.certification.ICertificationManager
import com.tordedex.terminalmanager.device.DeviceManager
import com.tordedex.terminalmanager.device.IDeviceManager
import com.tordedex.terminalmanager.deviceinfo.DeviceInfoManager
import com.tordedex.terminalmanager.deviceinfo.IDeviceInfoManager
import com.tordedex.terminalmanager.errorcode.CommonError
import com.tordedex.terminalmanager.location.ILocationManager
import com.tordedex.terminalmanager.location.LocationManager
import com.tordedex.terminalmanager.log.ILogManager
import com.tordedex.terminalmanager.log.LogManager
import com.tordedex.terminalmanager.network.INetworkManager
import com.tordedex.terminalmanager.network.NetworkManager
import com.tordedex.terminalmanager.perceptioninfo.IPerceptionInfoManager
import com.tordedex.terminalmanager.perceptioninfo.PerceptionInfoManager
import com.tordedex.terminalmanager.resource.IResourceManager
import com.tordedex.terminalmanager.resource.ResourceManager
import com.tordedex.terminalmanager.util.VersionUtil

object TerminalManager : ITerminalManager {
    private const val TAG = "TerminalManager"
    /**
     * Holds the last callback handed to init. init only replaces it when a non-null callback is
     * given, so a later init with null keeps reporting to the earlier one.
     */
    var mInitCallback: InitCallBack? = null
    /**
     * Set on connect and cleared on disconnect or unbind. initManager and the getters dereference
     * it with !! after the VerifyUtil check.
     */
    var mService: IXCTerminalManagerBinder? = null
    /**
     * Holds the application context rather than the caller's, so this singleton does not keep an
     * Activity alive.
     */
    var mContext: Context? = null

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                // The proxy is stored before the version check; on a mismatch, unBindService
                // clears it again.
                mService = IXCTerminalManagerBinder.Stub.asInterface(service)
                mContext?.let {
                    val tordedexClientVersion = "1.6.0"
                    Log.d(TAG, "tordedexClientVersion: $tordedexClientVersion")
                    val tordedexServiceVersion = VersionUtil.getVersionNameByPackageName(it, Const.TERMINAL_MANAGER_SERVICE_PACKAGE) ?: ""
                    Log.d(TAG, "tordedexServiceVersion: $tordedexServiceVersion")
                    val isVersionCompatible = VersionUtil.isVersionCompatible(tordedexClientVersion, tordedexServiceVersion)
                    if (!isVersionCompatible) {
                        Log.e(TAG, "Version not compatible:  tordedexClientVersion: $tordedexClientVersion, tordedexServiceVersion: $tordedexServiceVersion .")
                        // On a mismatch this reports -10000, unbinds and returns before the
                        // initManager and the success callback run. If mContext is null, the whole
                        // version check is skipped.
                        mInitCallback?.onInitResult(CommonError.VERSION_NOT_MATCH, "TerminalManager version not match.")
                        unBindService()
                        return
                    }
                }
                //连接服务并其他Manager初始化
                initManager()
                //初始化结果回调
                // Success is reported once initManager has run, so a failure there reports
                // only -19999.
                mInitCallback?.onInitResult(0, "")
            } catch (e: Exception) {
                // Any exception from the proxy conversion, the version lookup or initManager ends
                // here and is reported as -19999.
                Log.e(TAG, "init error, ex=$e")
                //初始化结果回调
                mInitCallback?.onInitResult(CommonError.OTHER_ERROR, "init error, ex=$e")
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.d(TAG, "")
            // Only the proxy is dropped; the binding stays registered. With BIND_AUTO_CREATE,
            // Android reconnects when the service comes back, which runs onServiceConnected and
            // the version check again.
            mService = null
            mInitCallback?.onInitResult(CommonError.SERVICE_DISCONNECT, "TerminalManager-service disconnect.")
        }
    }


    /**
     * Binding is asynchronous: this returns at once, and the outcome reaches the callback from
     * onServiceConnected on the main thread.
     */
    override fun init(application: Context?, callBack: InitCallBack?) {
        callBack?.let {
            mInitCallback = callBack
        }
        if (application != null) {
            mContext = application.applicationContext
            val intent = Intent()
            intent.action = Const.TERMINAL_MANAGER_SERVICE_ACTION
            // The explicit component makes the intent target exactly the service app's
            // TerminalManagerService. An action-only intent would be an implicit service intent,
            // which newer Android versions refuse to bind.
            intent.component = ComponentName(Const.TERMINAL_MANAGER_SERVICE_PACKAGE, Const.TERMINAL_MANAGER_SERVICE_CLASS)
            // Bound through the application context kept in mContext, the one unBindService
            // uses, so an Activity passed in can still be unbound.
            mContext?.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
        } else {
            Log.e(TAG, "application is null.")
            mInitCallback?.onInitResult(CommonError.OTHER_ERROR, "application is null.")
        }
    }

    /**
     * Uses the same mConnection instance that was passed to bindService, as unbindService
     * requires. An exception such as the one thrown for an unregistered connection is caught and
     * logged.
     */
    private fun unBindService() {
        try {
            mContext?.unbindService(mConnection)
            mService = null
        } catch (e: Exception) {
            Log.e(TAG, "TerminalManager unBindService error: ${e.message}")
        }
    }

    /**
     * Builds every wrapper once after a successful connection, each from mContext and the matching
     * sub-binder fetched from the service. Nothing is built when VerifyUtil rejects the binder
     * state, and a null mContext leaves every field null.
     */
    private fun initManager() {
        if (VerifyUtil.verifyBinderStatus()) {
            certificationManager = if (mContext != null) CertificationManager(mContext!!, mService!!.certificationManager) else null
            deviceManager = if (mContext != null) DeviceManager(mContext!!, mService!!.deviceManager) else null
            deviceInfoManager = if (mContext != null) DeviceInfoManager(mContext!!, mService!!.deviceInfoManager) else null
            locationManager = if (mContext != null) LocationManager(mContext!!, mService!!.locationManager) else null
            networkManager = if (mContext != null) NetworkManager(mContext!!, mService!!.networkManager) else null
            resourceManager = if (mContext != null) ResourceManager(mContext!!, mService!!.resourceManager) else null
            perceptionInfoManager = if (mContext != null) PerceptionInfoManager(mContext!!, mService!!.perceptionInfoManager) else null
        }
    }

    //证书管理器
    private var certificationManager: ICertificationManager? = null
    /**
     * Like the other context-based getters, this builds a new wrapper on every call from the
     * current binder instead of returning the field filled by initManager. Callers therefore get a
     * different instance each time.
     */
    override fun getCertificationManager(): ICertificationManager? {
        return if (VerifyUtil.verifyBinderStatus()) {
            if (mContext != null) CertificationManager(mContext!!, mService!!.certificationManager) else null
        } else {
            null
        }
    }

    //设备信息管理器
    private var deviceInfoManager: IDeviceInfoManager? = null
    override fun getDeviceInfoManager(): IDeviceInfoManager? {
        return if (VerifyUtil.verifyBinderStatus()) {
            if (mContext != null) DeviceInfoManager(mContext!!, mService!!.deviceInfoManager) else null
        } else {
            null
        }
    }

    //设备管理器
    private var deviceManager: IDeviceManager? = null
    override fun getDeviceManager(): IDeviceManager? {
        return if (VerifyUtil.verifyBinderStatus()) {
            if (mContext != null) DeviceManager(mContext!!, mService!!.deviceManager) else null
        } else {
            null
        }
    }

    //位置信息管理器
    private var locationManager: ILocationManager? = null
    override fun getLocationManager(): ILocationManager? {
        return if (VerifyUtil.verifyBinderStatus()) {
            if (mContext != null) LocationManager(mContext!!, mService!!.locationManager) else null
        } else {
            null
        }
    }

    //网络管理器
    private var networkManager: INetworkManager? = null
    override fun getNetworkManager(): INetworkManager? {
        return if (VerifyUtil.verifyBinderStatus()) {
            if (mContext != null) NetworkManager(mContext!!, mService!!.networkManager) else null
        } else {
            null
        }
    }

    //资源管理器
    private var resourceManager: IResourceManager? = null
    override  fun getResourceManager(): IResourceManager? {
        return if (VerifyUtil.verifyBinderStatus()) {
            if (mContext != null) ResourceManager(mContext!!, mService!!.resourceManager) else null
        } else {
            null
        }
    }
    //日志管理器
    override fun getLogManager(): ILogManager? {
        // Unlike the others, the log manager needs no context. It is built only when mService is
        // set and returns a non-null log sub-binder; otherwise the result is null.
        return if (VerifyUtil.verifyBinderStatus()) {
            if (mService != null) {
                val logBinder = mService!!.logManager
                if (logBinder != null) LogManager(logBinder) else null
            } else {
                null
            }
        } else {
            null
        }
    }
    //人体感应器件管理器
    private var perceptionInfoManager: IPerceptionInfoManager? = null
    override  fun getPerceptionInfoManager(): IPerceptionInfoManager? {
        return if (VerifyUtil.verifyBinderStatus()) {
            if (mContext != null) PerceptionInfoManager(mContext!!, mService!!.perceptionInfoManager) else null
        } else {
            null
        }
    }
}
