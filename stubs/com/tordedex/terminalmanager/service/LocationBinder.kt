// Location sub-binder of the stand-in terminal manager service (tests and start command only): a fix from the settings file's position, geofences and the block-open app list.
package com.tordedex.terminalmanager.service

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import com.tordedex.terminalmanager.aidl.location.GeoFenceCreateListener
import com.tordedex.terminalmanager.aidl.location.ILocationBinder
import com.tordedex.terminalmanager.aidl.location.LocationChangedListener
import com.tordedex.terminalmanager.aidl.location.entity.GeoFence
import com.tordedex.terminalmanager.aidl.location.entity.LocationClientOption
import com.tordedex.terminalmanager.aidl.location.entity.MapLocation
import com.tordedex.terminalmanager.errorcode.LocationError
import com.tordedex.terminalmanager.location.constant.LocationConstant

class LocationBinder(private val service: TerminalManagerService) : ILocationBinder.Stub() {

    /** The LocationType value of the open session; null when none is open. */
    private var openType: Int? = null
    private var option = LocationClientOption()
    private var locationListener: LocationChangedListener? = null
    private var geoFenceListener: GeoFenceCreateListener? = null
    private var resultAction: String? = null
    private var resultPackage: String? = null
    private val fences = LinkedHashMap<String, GeoFence>()
    /** Whether the device was last found inside each fence, by customId. */
    private val insideFence = HashMap<String, Boolean>()
    private val blockOpenApps = LinkedHashSet<String>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Synchronized
    override fun open(key: String?, locationType: Int): Int {
        if (LocationConstant.LocationType.values().none { it.value == locationType }) return LocationError.ERROR_PARAMETERS_INVALID
        if (openType != null && openType != locationType) return LocationError.ERROR_LOC_OCCUPIED
        openType = locationType
        return 0
    }

    @Synchronized
    override fun setLocationOption(option: LocationClientOption?): Int {
        if (openType == null) return LocationError.ERROR_INIT
        if (option == null) return LocationError.ERROR_PARAMETERS_INVALID
        if (openType == LocationConstant.LocationType.BAIDU.value) {
            if (option.geoLanguage != LocationConstant.GeoLanguage.DEFAULT) return LocationError.ERROR_NO_SUPPORT_GEO_LANG
            if (option.signalMode != LocationConstant.SignalMode.DEFAULT) return LocationError.ERROR_NO_SUPPORT_SIGNAL_MODE
        }
        this.option = option
        return 0
    }

    /**
     * Takes one fix, hands it to the registered listener and reports the geofences it enters or leaves; as
     * from a device's provider, the fix comes after the call has returned.
     */
    @Synchronized
    override fun startOnceLocation(): Int {
        val type = openType ?: return LocationError.ERROR_INIT
        mainHandler.post { synchronized(this) { deliverFix(type) } }
        return 0
    }

    private fun deliverFix(type: Int) {
        val position = position()
        val fix = MapLocation().apply { locationType = type }
        if (position == null) {
            fix.terminalErrorCode = LocationError.ERROR_LOCATION_FAILED
            fix.errorDetail = "No position available"
            locationListener?.onLocationChanged(fix, LocationError.ERROR_LOCATION_FAILED, fix.errorDetail)
            if (fences.isNotEmpty()) broadcastFenceEvent("", EVENT_LOCATION_FAILED)
            return
        }
        fix.apply {
            longitude = position.longitude
            latitude = position.latitude
            accuracy = position.accuracy
            provider = if (option.locationMode == LocationConstant.LocationMode.Battery_Saving) LocationManager.NETWORK_PROVIDER else LocationManager.GPS_PROVIDER
            isWifiAble = (service.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled
            networkType = if (isWifiAble) "WIFI" else "MOBILE"
            if (option.isNeedAddress) {
                country = service.setting("location.country")
                province = service.setting("location.province")
                city = service.setting("location.city")
                cityCode = service.setting("location.cityCode")
                district = service.setting("location.district")
                adCode = service.setting("location.adCode")
                address = service.setting("location.address")
            }
        }
        locationListener?.onLocationChanged(fix, 0, "")
        fences.values.forEach { updateFence(it, position, onlyChanges = true) }
    }

    @Synchronized
    override fun registerLocationListener(listener: LocationChangedListener?): Int {
        if (listener == null) return LocationError.ERROR_PARAMETERS_INVALID
        locationListener = listener
        return 0
    }

    @Synchronized
    override fun unRegisterLocationListener(): Int {
        locationListener = null
        return 0
    }

    /** Drops the fix that startOnceLocation has not delivered yet. */
    @Synchronized
    override fun stopLocation(): Int {
        if (openType == null) return LocationError.ERROR_INIT
        mainHandler.removeCallbacksAndMessages(null)
        return 0
    }

    /** The result also goes to the geofence listener; the new fence then reports whether the device is inside it. */
    @Synchronized
    override fun addGeoFence(longitude: Double, latitude: Double, radius: Float, customId: String?): Int {
        val code = when {
            openType == null -> LocationError.ERROR_INIT
            customId.isNullOrBlank() || radius <= 0 || longitude !in -180.0..180.0 || latitude !in -90.0..90.0 ->
                LocationError.GEO_ERROR_CODE_INVALID_PARAMETER
            customId in fences -> LocationError.GEO_ERROR_CODE_EXISTS
            else -> 0
        }
        val fence = GeoFence(longitude, latitude, radius, customId ?: "")
        if (code == 0) fences[fence.customId] = fence
        geoFenceListener?.onGeoFenceCreateFinished(ArrayList(fences.values), code, fence.customId)
        if (code == 0) {
            val position = position()
            if (position == null) broadcastFenceEvent(fence.customId, EVENT_LOCATION_FAILED)
            else updateFence(fence, position, onlyChanges = false)
        }
        return code
    }

    @Synchronized
    override fun registerGeoFenceCreateListener(listener: GeoFenceCreateListener?): Int {
        if (listener == null) return LocationError.ERROR_PARAMETERS_INVALID
        geoFenceListener = listener
        return 0
    }

    @Synchronized
    override fun setGeoFenceResultAction(action: String?, packageName: String?): Int {
        if (action.isNullOrBlank() || packageName.isNullOrBlank()) return LocationError.ERROR_PARAMETERS_INVALID
        resultAction = action
        resultPackage = packageName
        return 0
    }

    @Synchronized
    override fun removeAllGeoFence(): Int {
        fences.clear()
        insideFence.clear()
        return 0
    }

    @Synchronized
    override fun addToBlockOpenAppList(packageName: String?): Int {
        if (packageName.isNullOrBlank()) return LocationError.ERROR_PARAMETERS_INVALID
        blockOpenApps.add(packageName)
        return 0
    }

    @Synchronized
    override fun removeFromBlockOpenAppList(packageName: String?): Int {
        if (packageName.isNullOrBlank()) return LocationError.ERROR_PARAMETERS_INVALID
        blockOpenApps.remove(packageName)
        return 0
    }

    @Synchronized
    override fun isInBlockOpenAppList(packageName: String?) = packageName in blockOpenApps

    @Synchronized
    override fun getBlockOpenAppList(): List<String> = ArrayList(blockOpenApps)

    /** Ends the session: its options, listeners, result action and geofences go with it. */
    @Synchronized
    override fun onDestroy() {
        openType = null
        option = LocationClientOption()
        locationListener = null
        geoFenceListener = null
        resultAction = null
        resultPackage = null
        removeAllGeoFence()
    }

    /** Broadcasts enter or leave for the fence; with onlyChanges, only when that differs from the last fix. */
    private fun updateFence(fence: GeoFence, position: Location, onlyChanges: Boolean) {
        val distance = FloatArray(1)
        Location.distanceBetween(position.latitude, position.longitude, fence.latitude, fence.longitude, distance)
        val inside = distance[0] <= fence.radius
        val before = insideFence.put(fence.customId, inside)
        if (!onlyChanges || before != inside) broadcastFenceEvent(fence.customId, if (inside) EVENT_ENTER else EVENT_LEAVE)
    }

    private fun broadcastFenceEvent(customId: String, event: Int) {
        val action = resultAction ?: return
        service.sendBroadcast(Intent(action).setPackage(resultPackage).putExtra("customId", customId).putExtra("event", event))
    }

    /** The device's position from the settings file; null when it has none. */
    private fun position(): Location? {
        val longitude = service.setting("location.longitude").toDoubleOrNull() ?: return null
        val latitude = service.setting("location.latitude").toDoubleOrNull() ?: return null
        return Location(LocationManager.GPS_PROVIDER).apply {
            this.longitude = longitude
            this.latitude = latitude
            accuracy = service.setting("location.accuracy").toFloatOrNull() ?: 0f
        }
    }

    companion object {
        private const val EVENT_ENTER = 1
        private const val EVENT_LEAVE = 2
        private const val EVENT_LOCATION_FAILED = 4
    }
}
