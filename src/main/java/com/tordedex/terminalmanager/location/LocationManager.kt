/*
 * Wraps a remote location binder behind the ILocationManager API. Every public call first runs
 * VerifyUtil.verifyStatus for the location super permission. A nonzero status is reported to
 * TerminalManager.mInitCallback and returned; otherwise the call goes to mService, and any thrown
 * exception becomes a fixed error value. Location and geofence events come back through two binder
 * stubs owned by this class, which pass each event to mainThread and then to whichever SDK
 * listener is stored at that moment. Only one SDK listener of each kind is held, and this class
 * imposes no order among open, setLocationOption, startOnceLocation and stopLocation.
 */
package com.tordedex.terminalmanager.location

import android.content.Context
import android.util.Log
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.VerifyUtil
import com.tordedex.terminalmanager.aidl.location.GeoFenceCreateListener
import com.tordedex.terminalmanager.aidl.location.ILocationBinder
import com.tordedex.terminalmanager.aidl.location.LocationChangedListener
import com.tordedex.terminalmanager.aidl.location.entity.GeoFence
import com.tordedex.terminalmanager.aidl.location.entity.LocationClientOption
import com.tordedex.terminalmanager.aidl.location.entity.MapLocation
import com.tordedex.terminalmanager.errorcode.CommonError
import com.tordedex.terminalmanager.errorcode.LocationError
import com.tordedex.terminalmanager.location.constant.LocationConstant
import com.tordedex.terminalmanager.mainThread

/**
 * Holds one stub of each listener kind for its whole lifetime, so the service always receives the
 * same binder object on repeated registrations while the SDK-side listener behind it can be
 * swapped.
 */
class LocationManager(
    private val context: Context,
    private val mService: ILocationBinder
) : ILocationManager {

    companion object {

        private const val TAG = "LocationManagerClient"
    }

    /**
     * 实现的SDK位置监听接口
     */
    private var sdkLocListener: ILocationChangedListener? = null

    /**
     * 注册的远端位置监听接口
     */
    private val locListener = object : LocationChangedListener.Stub() {

        // Runs on whatever thread the binder delivers on. The SDK listener is read inside the
        // block handed to mainThread, not when the event arrives, so a listener cleared by
        // unRegisterLocationListener or onDestroy before the block runs makes the event drop
        // silently.
        override fun onLocationChanged(mapLocation: MapLocation?, errorCode: Int, errorDetail: String?) {
            Log.d(TAG, "[SDK]ILocationChangedListener#onLocationChanged===>")
            mainThread({
                sdkLocListener?.onLocationChanged(mapLocation, errorCode, errorDetail)
            })

        }
    }

    /**
     * 实现的SDK电子围栏监听接口
     */
    private var sdkGeoFenceListener: IGeoFenceCreateListener? = null

    /**
     * 注册的远端电子围栏监听接口
     */
    private val geoFenceListener = object : GeoFenceCreateListener.Stub() {

        // Same relay as onLocationChanged: the list, error code and customId pass through
        // unchanged, and if sdkGeoFenceListener is null when the block runs the result is
        // discarded.
        override fun onGeoFenceCreateFinished(geoFenceList: MutableList<GeoFence>?, errorCode: Int, customId: String?) {
            Log.d(TAG, "[SDK]IGeoFenceCreateListener#onGeoFenceCreateFinished===>")
            mainThread({
                sdkGeoFenceListener?.onGeoFenceCreateFinished(geoFenceList, errorCode, customId)
            })
        }
    }

    /**
     * Sends a null key with the default location type constant; the other open overloads differ
     * only in which of key and type come from the caller.
     */
    override fun open(): Int {
        // Every public method starts with this check, and a nonzero status stops the call before
        // mService is touched.
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            // Maps the known status codes to a message for the init callback, e.g. -10010 becomes
            // "Feature no permission."; the same mapping is repeated in every method, so a new
            // code must be added to each copy.
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            // The init callback is optional; when it is null, the failure is visible only through
            // the returned code.
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            // onFailure is inline, so the return inside it leaves open itself. A thrown exception
            // yields -30004, and getOrThrow only ever sees a success, returning the service's own
            // int unchanged.
            return runCatching {
                mService.open(null, LocationConstant.LocationType.BAIDU.value)
            }.onFailure { e ->
                Log.e(TAG, "open Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }

    }

    /**
     * Passes the caller's key with the default location type.
     */
    override fun open(key: String): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            return runCatching {
                mService.open(key, LocationConstant.LocationType.BAIDU.value)
            }.onFailure { e ->
                Log.e(TAG, "open Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }

    }

    /**
     * Lets the caller pick the type while sending a null key, as the no-argument open does.
     */
    override fun open(locationType: LocationConstant.LocationType): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            return runCatching {
                mService.open(null, locationType.value)
            }.onFailure { e ->
                Log.e(TAG, "open Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }
    }

    /**
     * Both key and type come from the caller; verification and error handling match the other
     * overloads.
     */
    override fun open(key: String, locationType: LocationConstant.LocationType): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            return runCatching {
                mService.open(key, locationType.value)
            }.onFailure { e ->
                Log.e(TAG, "open Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }
    }

    /**
     * Forwards the option object as it is; nothing here validates it, and on success the service's
     * int is returned.
     */
    override fun setLocationOption(locationClientOption: LocationClientOption): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            return runCatching {
                mService.setLocationOption(locationClientOption)
            }.onFailure { e ->
                Log.e(TAG, "setLocationOption Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }

    }

    /**
     * Requests a single fix. The location itself arrives later through locListener, and only
     * reaches the SDK if a location listener is registered; the return value is the service's
     * reply to the request.
     */
    override fun startOnceLocation(): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            return runCatching {
                mService.startOnceLocation()
            }.onFailure { e ->
                Log.e(TAG, "startOnceLocation Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }

    }

    /**
     * Registration replaces any earlier SDK listener, since only one is kept.
     */
    override fun registerLocationListener(listener: ILocationChangedListener): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            return runCatching {
                // Stored before the remote call, so the new listener stays in place even when
                // registerLocationListener throws and -30004 is returned.
                sdkLocListener = listener
                // The same locListener stub is sent every time, so repeated registrations hand the
                // service one binder object.
                mService.registerLocationListener(locListener)
            }.onFailure { e ->
                Log.e(TAG, "registerLocationListener Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }

    }

    override fun unRegisterLocationListener(): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            return runCatching {
                // Cleared first, so any event block that runs after this point finds no listener
                // and is dropped, even if the remote unregister then throws.
                sdkLocListener = null
                mService.unRegisterLocationListener()
            }.onFailure { e ->
                Log.e(TAG, "unRegisterLocationListener Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }

    }

    /**
     * Pass-through only; it leaves sdkLocListener set, so a later start delivers to the same
     * listener without registering again.
     */
    override fun stopLocation(): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            return runCatching {
                mService.stopLocation()
            }.onFailure { e ->
                Log.e(TAG, "stopLocation Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }

    }

    /**
     * The status check runs before the argument checks, so a failed status is returned even when
     * the arguments are also bad.
     */
    override fun addGeoFence(longitude: Double, latitude: Double, radius: Float, customId: String): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            // 半径小于100或customId为空白时视为参数非法
            if (radius < 100F || customId.isBlank())
                // Example: radius 99.9F with customId "a" returns -30005 without calling the
                // service; radius 100F with "a" goes on; radius 500F with a customId of only
                // spaces also returns -30005. Longitude and latitude are not range-checked here.
                return LocationError.ERROR_PARAMETERS_INVALID
            return runCatching {
                mService.addGeoFence(longitude, latitude, radius, customId)
            }.onFailure { e ->
                Log.e(TAG, "addGeoFence Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }
    }

    override fun registerGeoFenceCreateListener(listener: IGeoFenceCreateListener): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            return runCatching {
                // As with the location listener, the SDK listener is stored before the remote call
                // and replaces any earlier one.
                sdkGeoFenceListener = listener
                mService.registerGeoFenceCreateListener(geoFenceListener)
            }.onFailure { e ->
                Log.e(TAG, "registerGeoFenceCreateListener Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }

    }

    /**
     * action and pkgName are forwarded unchecked, so blank values reach the service as they are.
     */
    override fun setGeoFenceResultAction(action: String, pkgName: String): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            return runCatching {
                mService.setGeoFenceResultAction(action, pkgName)
            }.onFailure { e ->
                Log.e(TAG, "setGeoFenceResultAction Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }

    }

    /**
     * Only goes through to the service; sdkGeoFenceListener stays registered.
     */
    override fun removeAllGeoFence(): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            return runCatching {
                mService.removeAllGeoFence()
            }.onFailure { e ->
                Log.e(TAG, "removeAllGeoFence Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }

    }

    /**
     * pkgName is not checked here; duplicates and unknown names are left to the service.
     */
    override fun addToBlockOpenAppList(pkgName: String): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            return runCatching {
                mService.addToBlockOpenAppList(pkgName)
            }.onFailure { e ->
                Log.e(TAG, "addToBlockOpenAppList Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }

    }

    override fun removeFromBlockOpenAppList(pkgName: String): Int {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return ret
        }else {
            return runCatching {
                mService.removeFromBlockOpenAppList(pkgName)
            }.onFailure { e ->
                Log.e(TAG, "removeFromBlockOpenAppList Exception: ${e.message}")
                return LocationError.ERROR_UNKNOWN
            }.getOrThrow()
        }

    }

    override fun isInBlockOpenAppList(pkgName: String): Boolean {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            // Returns false both here and when the call throws, so a false result does not tell
            // the caller whether pkgName is absent, the status check failed or the call failed.
            return false
        }else {
            return runCatching {
                mService.isInBlockOpenAppList(pkgName)
            }.onFailure { e ->
                Log.e(TAG, "isInBlockOpenAppList Exception: ${e.message}")
                return false
            }.getOrThrow()
        }

    }

    override fun getBlockOpenAppList(): MutableList<String>? {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            // null stands for a failed status check or an exception; a successful call returns
            // whatever the service's blockOpenAppList gives, and the nullable return type lets
            // that be null too.
            return null
        }else {
            return runCatching {
                mService.blockOpenAppList
            }.onFailure { e ->
                Log.e(TAG, "getBlockOpenAppList Exception: $e")
                return null
            }.getOrThrow()
        }

    }

    override fun onDestroy() {
        var ret = VerifyUtil.verifyStatus(context, VerifyUtil.ACCESS_LOCATION)
        if (ret != 0) {
            val error = when(ret){
                CommonError.FEATURE_UNSUPPORTED -> "Feature unsupported."
                CommonError.FEATURE_NOPERMISSION -> "Feature no permission."
                CommonError.SERVICE_DISCONNECT -> "Financial service disconnect."
                else -> ""
            }
            // On a failed status check the SDK listeners are not cleared, so they stay referenced.
            TerminalManager.mInitCallback?.onInitResult(ret,error)
            return
        }else {
            // Listeners are cleared before mService.onDestroy, so they are gone even when that
            // call throws; the exception is only logged, and the caller gets no result either way.
            runCatching {
                sdkLocListener = null
                sdkGeoFenceListener = null
                mService.onDestroy()
            }.onFailure { e ->
                Log.e(TAG, "onDestroy Exception: ${e.message}")
            }
        }

    }
}
