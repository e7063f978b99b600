/*
 * Runs a screen that drives the terminal location service: the user picks a provider with radio
 * buttons, fills in location options, and requests a single fix. `initLoc` opens the location
 * manager for the chosen provider and registers a listener that renders each result into
 * `tvResult`. The start button builds a `LocationClientOption` from the form, applies it, and asks
 * for one location; the stop button stops it and clears the output. `currentLocationType` is
 * shared between `initLoc` and the listener so that failure output can add provider-specific
 * detail. The location manager is closed when the provider changes and when the activity is
 * destroyed.
 */
package com.dradetec.sdk.demo.ui.activity

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View

import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.aidl.location.entity.LocationClientOption
import com.tordedex.terminalmanager.location.constant.LocationConstant
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.base.BaseActivity
import com.dradetec.sdk.demo.databinding.ActivityLocationBinding

class LocationDemo : BaseActivity<ActivityLocationBinding>(), View.OnClickListener{

    companion object {
        private const val TAG = "LocationDemo"
    }
    /**
     * Set by `getContentViewBinding` and then used by every other method to reach views, so it
     * must be assigned before any of them runs.
     */
    private lateinit var binding : ActivityLocationBinding

    /**
     * Read inside the listener to decide whether a failure report includes the AMAP error code;
     * `initLoc` updates it on every provider switch.
     */
    private var currentLocationType = LocationConstant.LocationType.BAIDU

    override fun getContentViewBinding(): ActivityLocationBinding {
        binding = ActivityLocationBinding.inflate(layoutInflater)
        return binding
    }
    override fun onCreateView(savedInstanceState: Bundle?) {
        initView()
        initLoc()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the location manager after the activity's own teardown, so it is not left open
        // for a screen that no longer exists.
        TerminalManager.getLocationManager()?.onDestroy()
    }

    private fun initView() {
        setTitle(getString(R.string.app_name))
        setVersionVisible(View.GONE)

        binding.tvResult.movementMethod = ScrollingMovementMethod.getInstance()
        binding.btnStartLoc.setOnClickListener(this)
        binding.btnStopLoc.setOnClickListener(this)
        // Switching provider reopens the location manager with the new type
        binding.rgGroup.setOnCheckedChangeListener { group, checkedId ->
            TerminalManager.getLocationManager()?.onDestroy()
            initLoc()
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            binding.btnStartLoc.id ->{
                // Disables the provider and option controls while a request is running, so the
                // shown settings stay the ones that were applied; stop turns them back on.
                setViewEnable(false)
                startOnceLoc()
            }
            binding.btnStopLoc.id ->{
                setViewEnable(true)
                // Clears any earlier result so a later listener callback starts from an empty
                // view.
                binding.tvResult.text = ""
                stopLocation()
            }
        }
    }

    private fun initLoc() {
        if (binding.rbGaode.isChecked) {
            currentLocationType = LocationConstant.LocationType.AMAP
            TerminalManager.getLocationManager()?.open(LocationConstant.LocationType.AMAP)
        } else if (binding.rbBaidu.isChecked) {
            currentLocationType = LocationConstant.LocationType.BAIDU
            TerminalManager.getLocationManager()?.open(LocationConstant.LocationType.BAIDU)
        }  else {
            // If neither provider button is checked, `open()` is called with no type, while the
            // recorded type stays BAIDU, so a failure report will not show an AMAP error code.
            currentLocationType = LocationConstant.LocationType.BAIDU
            TerminalManager.getLocationManager()?.open()
        }

        // Registered right after `open`, on the manager just opened, so each provider switch gets
        // its own listener; results replace the text view's contents rather than appending to
        // them.
        TerminalManager.getLocationManager()?.registerLocationListener { location, errCode, errorDetail ->
            Log.d(TAG, "[onLocationChanged]errorCode = $errCode, errorDetail = $errorDetail")
            binding.tvResult.text = ""
            val sb = StringBuffer()
            // Zero means success and prints the full location report; any other code takes the
            // failure branch, which prints only error fields.
            if (errCode == 0) {
                sb.append("\n\n" + getString(R.string.text_positioning_success) + ":\n")
                sb.append(getString(R.string.text_positioning_type) + ":" + location.locationType + "\n")
                sb.append(getString(R.string.text_longitude) + ":" + location.longitude + "\n")
                sb.append(getString(R.string.text_latitude) + ":" + location.latitude + "\n")
                sb.append(getString(R.string.text_accuracy) + ":" + location.accuracy + "\n")
                sb.append(getString(R.string.text_provider) + ":" + location.provider + "\n")
                sb.append(getString(R.string.text_speed) + ":" + location.speed + getString(R.string.text_meter_second) + "\n")
                sb.append(getString(R.string.text_available_satellite) + ":" + location.satellites + "\n")
                sb.append(getString(R.string.text_country) + ": " + location.country + "\n")
                sb.append(getString(R.string.text_province) + ":" + location.province + "\n")
                sb.append(getString(R.string.text_city) + ":" + location.city + "\n")
                sb.append(getString(R.string.text_city_code) + ":" + location.cityCode + "\n")
                sb.append(getString(R.string.text_district) + ":" + location.district + "\n")
                sb.append(getString(R.string.text_ad_code) + ":" + location.adCode + "\n")
                sb.append(getString(R.string.text_address) + ": " + location.address + "\n")
                sb.append(getString(R.string.text_is_wifi_enable) + ":" + location.isWifiAble + "\n")
                sb.append(getString(R.string.text_gps_status) + ":" + location.gpsStatus + "\n")
                sb.append(getString(R.string.text_network_type) + ":" + location.networkType + "\n")
                sb.append(getString(R.string.text_network_positioning) + ":" + location.netUseTime + getString(R.string.text_millisecond) + "\n")
                sb.append(getString(R.string.text_trust_level) + ":" + location.trustedLevel + "\n")
                sb.append(getString(R.string.text_gps_accuracy_status) + ": " + location.gpsAccuracyStatus + "\n")

            } else {
                sb.append("\n\n" + getString(R.string.text_location_failed) + ":\n")
                // The AMAP-specific error code is only meaningful when the AMAP provider was
                // opened, so it is printed only in that case.
                if (currentLocationType == LocationConstant.LocationType.AMAP) {
                    sb.append(getString(R.string.text_amap_error_code) + ":" + location.amapErrorCode + "\n")
                }
                sb.append(getString(R.string.text_device_manager_error_code) + ":" + location.terminalErrorCode + "\n")
                sb.append(getString(R.string.text_error_detail) + ":" + location.errorDetail + "\n")
            }
            binding.tvResult.text = sb.toString()
        }
    }

    private fun startOnceLoc() {
        // The options must be applied before `startOnceLocation` so the one-shot request uses the
        // current form values.
        TerminalManager.getLocationManager()?.setLocationOption(getLocationOption())
        val status = TerminalManager.getLocationManager()?.startOnceLocation()
        // Shows the call's immediate return value; the registered listener later overwrites it
        // with the formatted report.
        binding.tvResult.text = status.toString()
    }

    private fun stopLocation() {
        TerminalManager.getLocationManager()?.stopLocation()
    }

    /**
     * Each radio group is checked in order; if none of a group's buttons is checked, that field
     * keeps whatever default `LocationClientOption` starts with.
     */
    private fun getLocationOption(): LocationClientOption {
        val locationOption = LocationClientOption()

        if (binding.pluginLocOption.rbBatterySaving.isChecked) {
            locationOption.locationMode = LocationConstant.LocationMode.Battery_Saving
        } else if (binding.pluginLocOption.rbDeviceSensors.isChecked) {
            locationOption.locationMode = LocationConstant.LocationMode.Device_Sensors
        } else if (binding.pluginLocOption.rbHightAccuracy.isChecked) {
            locationOption.locationMode = LocationConstant.LocationMode.Hight_Accuracy
        }

        // Trims whitespace first, so " 3000 " becomes 3000L; a blank field or a number too large
        // for a Long leaves the timeout at its default.
        val httpTimeout = binding.pluginLocOption.etHttpTimeout.text.toString().trim()
        if (httpTimeout.isNotBlank()) {
            httpTimeout.toLongOrNull()?.let { locationOption.httpTimeOut = it }
        }

        // Copied directly from the checkbox, so an unchecked box explicitly sets `isNeedAddress`
        // to false.
        locationOption.isNeedAddress = binding.pluginLocOption.cbNeedAddress.isChecked

        if (binding.pluginLocOption.rbLanguageDefault.isChecked) {
            locationOption.geoLanguage = LocationConstant.GeoLanguage.DEFAULT
        } else if (binding.pluginLocOption.rbLanguageZH.isChecked) {
            locationOption.geoLanguage = LocationConstant.GeoLanguage.ZH
        } else if (binding.pluginLocOption.rbLanguageEN.isChecked) {
            locationOption.geoLanguage = LocationConstant.GeoLanguage.EN
        }

        if (binding.pluginLocOption.rbSignalDefault.isChecked) {
            locationOption.signalMode = LocationConstant.SignalMode.DEFAULT
        } else if (binding.pluginLocOption.rbSignalGps.isChecked) {
            locationOption.signalMode = LocationConstant.SignalMode.GPS_FIRST
        } else if (binding.pluginLocOption.rbSignalBeidou.isChecked) {
            locationOption.signalMode = LocationConstant.SignalMode.BEIDOU_FIRST
        }
        return locationOption
    }

    /**
     * Enabling or disabling a `RadioGroup` does not change its children in Android, so each
     * group's buttons are toggled one by one.
     */
    private fun setViewEnable(enable: Boolean) {
        for (i in 0 until binding.rgGroup.childCount) {
            binding.rgGroup.getChildAt(i).isEnabled = enable
        }

        for (i in 0 until binding.pluginLocOption.rgLocationMode.childCount) {
            binding.pluginLocOption.rgLocationMode.getChildAt(i).isEnabled = enable
        }

        binding.pluginLocOption.etHttpTimeout.isEnabled = enable
        binding.pluginLocOption.cbNeedAddress.isEnabled = enable

        for (i in 0 until binding.pluginLocOption.rgLanguage.childCount) {
            binding.pluginLocOption.rgLanguage.getChildAt(i).isEnabled = enable
        }

        for (i in 0 until binding.pluginLocOption.rgSignal.childCount) {
            binding.pluginLocOption.rgSignal.getChildAt(i).isEnabled = enable
        }

        // Only the start button is toggled; the stop button is always enabled, so it can always be
        // used to end a request and restore the controls.
        binding.btnStartLoc.isEnabled = enable
    }
}
