/*
 * Demonstrates geo-fencing through the terminal SDK's location manager. It opens a location
 * provider chosen by radio buttons, adds fences from user input or a preset, removes all fences,
 * and reports the outcomes. Results from creating a fence come back through a listener callback.
 * Enter, leave and location-failure events come back as broadcasts on an action that the SDK is
 * told to send to this package. Both paths pack their data into Message objects for one Handler,
 * and that Handler is the only code that writes to the result view or shows toasts. onDestroy
 * releases the receiver and the location manager.
 */
package com.dradetec.sdk.demo.ui.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.Toast
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.location.constant.LocationConstant
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.base.BaseActivity
import com.dradetec.sdk.demo.databinding.ActivityGeoFenceBinding

class GeoFenceDemo : BaseActivity<ActivityGeoFenceBinding>(), View.OnClickListener {

    companion object {
        private const val TAG = "GeoFenceDemo"
        /**
         * This action is used both in the receiver's IntentFilter and in setGeoFenceResultAction,
         * so the two uses must stay identical or fence events never arrive.
         */
        private const val RESULT_BROADCAST_ACTION = "com.dradetec.geofencedemo.action"
        private const val PKG_NAME = "com.dradetec.sdk.demo"
    }

    /**
     * Set inside getContentViewBinding, so every view access below depends on the base class
     * calling that method first.
     */
    private lateinit var binding: ActivityGeoFenceBinding

    override fun getContentViewBinding(): ActivityGeoFenceBinding {
        return ActivityGeoFenceBinding.inflate(layoutInflater).also { binding = it }
    }

    override fun onCreateView(savedInstanceState: Bundle?) {
        title = getString(R.string.app_name)
        setVersionVisible(View.GONE)

        initView()

        val intentFilter = IntentFilter()
        intentFilter.addAction(RESULT_BROADCAST_ACTION)
        // From API 33 a runtime receiver must declare whether it is exported, and
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                geoFenceResultReceiver,
                intentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(geoFenceResultReceiver, intentFilter)
        }

        // This runs after registration, so the receiver is already listening when the result
        // action is handed to the SDK.
        initGeoFence()
    }

    override fun onDestroy() {
        super.onDestroy()
        // unregisterReceiver throws if the receiver is not registered, and swallowing that
        // exception lets the location manager still be released below.
        try {
            unregisterReceiver(geoFenceResultReceiver)
        } catch (ignored: Exception) {
        }
        TerminalManager.getLocationManager()?.onDestroy()
    }

    private fun initView() {
        binding.tvResult.movementMethod = ScrollingMovementMethod.getInstance()
        binding.btnAddGeo.setOnClickListener(this)
        binding.btnRemoveGeo.setOnClickListener(this)
        // Changing the provider closes the current session and reopens it, which re-registers the
        // creation listener and the result action for the new choice.
        binding.rgGroup.setOnCheckedChangeListener { _, _ ->
            TerminalManager.getLocationManager()?.onDestroy()
            initGeoFence()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.btnAddGeo.id -> addGeoFence()
            binding.btnRemoveGeo.id -> {
                binding.tvResult.text = ""
                removeGeoFence()
            }
        }
    }

    private fun initGeoFence() {
        // If no provider button is checked, open() is called with no type and the manager picks
        // its own default.
        if (binding.rbGaode.isChecked) {
            TerminalManager
                .getLocationManager()
                ?.open(LocationConstant.LocationType.AMAP)
        } else if (binding.rbBaidu.isChecked) {
            TerminalManager
                .getLocationManager()
                ?.open(LocationConstant.LocationType.BAIDU)
        } else {
            TerminalManager
                .getLocationManager()
                ?.open()
        }

        // Listen for the result of geo-fence creation
        TerminalManager.getLocationManager()?.registerGeoFenceCreateListener { geoFenceList, errorCode, customId ->
            val message = Message.obtain()
            // A code of 0 means success, and the list and custom id are forwarded. Any other value
            // is treated as an error code and carried in arg1.
            if (errorCode == 0) {
                // geo-fence created successfully
                val bundle = Bundle()
                // The list is copied into an ArrayList because Bundle stores parcelable lists only
                // in that type.
                bundle.putParcelableArrayList("geoFenceList", ArrayList(geoFenceList))
                message.data = bundle
                message.obj = customId
                message.what = 0
            } else {
                // geo-fence failed to be created
                message.arg1 = errorCode
                message.what = 1
            }
            // Posting to the handler moves the UI update onto the handler's thread, whichever
            // thread invokes this callback.
            handler.sendMessage(message)
        }

        TerminalManager.getLocationManager()?.setGeoFenceResultAction(RESULT_BROADCAST_ACTION,PKG_NAME)
    }

    @SuppressLint("SetTextI18n")
    private fun addGeoFence() {
        // These defaults are sent unchanged when neither the custom option nor the preset option
        // is checked.
        var cid = ""
        var longitude = 0.0
        var latitude = 0.0
        var radius = 0f
        if (binding.pluginGeoOption.rbCustom.isChecked) {
            val longitudeString = binding.pluginGeoOption.etLongitude.text.toString().trim()
            if (longitudeString.isBlank()) {
                longitude = 0.0
            } else {
                longitude = longitudeString.toDoubleOrNull() ?: 0.0
            }
            val latitudeString = binding.pluginGeoOption.etLatitude.text.toString().trim()
            if (latitudeString.isBlank()) {
                latitude = 0.0
            } else {
                latitude = latitudeString.toDoubleOrNull() ?: 0.0
            }
            val radiusString = binding.pluginGeoOption.etRadius.text.toString().trim()
            if (radiusString.isBlank()) {
                radius = 0f
            } else {
                radius = radiusString.toFloatOrNull() ?: 0f
            }
            cid = binding.pluginGeoOption.etId.text.toString().trim()
        } else {
            if (binding.pluginGeoOption.rbMeiguo.isChecked) {
                longitude = -122.419
                latitude = 37.7749
                radius = 500f
                cid ="xctest"
            }
        }
        // If locationManager is null, the safe call produces null and toString shows the text
        // "null" in the view.
        binding.tvResult.text = TerminalManager.getLocationManager()?.addGeoFence(
            longitude,
            latitude,
            radius,
            cid
        ).toString()
    }

    private fun removeGeoFence() {
        TerminalManager.getLocationManager()?.removeAllGeoFence()
    }

    private val geoFenceResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "geoFenceResultReceiver:: ${intent.action}")
            if (intent.action == RESULT_BROADCAST_ACTION) {
                val customId = intent.extras?.getString("customId")
                // getInt returns 0 when "event" is missing, and the result is null only when the
                // extras are null. Neither case matches a branch, so extInfo stays empty.
                val status = intent.extras?.getInt("event")
                val extInfo = StringBuffer()
                // 1: entered the fence, 2: left the fence, 4: location failed
                when (status) {
                    1 -> extInfo.append(getString(R.string.text_enter_fence))
                    2 -> extInfo.append(getString(R.string.text_leave_fence))
                    4 -> extInfo.append(
                        getString(
                            R.string.text_location_failed
                        )
                    )
                }
                // The custom id is added to every event except a location failure. For example,
                // status 1 with customId "a" gives the enter text followed by ", customId = a". A
                // null status also passes the != 4 test.
                if (status != 4 && !TextUtils.isEmpty(
                        customId
                    )
                ) {
                    extInfo.append(", customId = $customId")
                }
                val result = extInfo.toString()
                val message = Message.obtain()
                message.obj = result
                message.what = 2
                handler.sendMessage(message)
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it. Because this is
     * field initialisation during activity construction, that is the main thread.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Code 0 is a successful creation: the custom id, if not empty, is shown along
                // with the fence list.
                0 -> {
                    // geo-fence created successfully
                    binding.tvResult.text = ""
                    val sb = StringBuffer()
                    sb.append(getString(R.string.text_add_fence_success) + ":\n")
                    val customId = msg.obj as String
                    if (!TextUtils.isEmpty(customId)) {
                        sb.append("customId: $customId\n")
                    }
                    val geoFenceList =
                        msg.data.getParcelableArrayList<Parcelable>("geoFenceList")
                    if (geoFenceList != null) {
                        sb.append(getString(R.string.text_detail_info) + ":" + geoFenceList.toString() + "\n")
                    }
                    binding.tvResult.text = sb.toString()
                }
                // Code 1 is a failed creation, and only the numeric error code from arg1 is shown.
                1 -> {
                    // geo-fence failed to be created
                    binding.tvResult.text = ""
                    val errorCode = msg.arg1
                    binding.tvResult.text = getString(R.string.text_add_fence_failed) + ":" + errorCode
                }
                // Code 2 is a broadcast fence event. It is shown as a toast, so the creation
                // result stays in the view.
                2 -> {
                    val exInfo = msg.obj as String
                    showToast(getString(R.string.text_fence_result_notification) + ": " + exInfo)
                }
            }
        }
    }

    private fun showToast(str: String) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
    }

}
