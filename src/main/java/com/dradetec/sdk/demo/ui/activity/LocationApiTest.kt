/*
 * Activity that exercises the terminal location service obtained from
 * TerminalManager.getLocationManager(). Each button in onClick calls one manager method, and
 * showOperationMsg logs the returned status code. Results also arrive later by three paths:
 * location callbacks run on an IO coroutine, geofence-creation callbacks and geofence broadcasts
 * are turned into Messages for handler. Every path ends in appendMsg, which posts to the main
 * looper, where the text is added to the shared testResultStr buffer and shown in tvResult.
 * currentLocationType is set when opening and decides which error codes a failed fix shows;
 * onDestroy unregisters the receiver, releases the manager and cancels the coroutine scope.
 */
package com.dradetec.sdk.demo.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.text.Layout
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.Toast
import com.tordedex.terminalmanager.TerminalManager
import com.tordedex.terminalmanager.aidl.location.entity.LocationClientOption
import com.tordedex.terminalmanager.aidl.location.entity.MapLocation
import com.tordedex.terminalmanager.errorcode.LocationError
import com.tordedex.terminalmanager.location.constant.LocationConstant
import com.tordedex.terminalmanager.location.constant.LocationConstant.LocationMode
import com.tordedex.terminalmanager.location.constant.LocationConstant.LocationType
import com.dradetec.sdk.demo.R
import com.dradetec.sdk.demo.base.BaseActivity
import com.dradetec.sdk.demo.databinding.ActivityLocationApiBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 *
 * 地理位置 api 测试类
 *
 */
class LocationApiTest : BaseActivity<ActivityLocationApiBinding>(), View.OnClickListener {

    /**
     * SUCCESS is the status that counts as success in showOperationMsg; destroy and the list
     * queries also pass it to print a success line. TEST_RESULT_THRESHOLD is the buffer length at
     * which appendMsg wipes the log.
     */
    companion object {
        private const val TAG = "LocationApiTestDemo"
        private const val SUCCESS = 0
        private const val PKG_NAME = "com.dradetec.sdk.demo"
        private const val TEST_RESULT_THRESHOLD: Int = 1000
    }

    /**
     * Assigned in getContentViewBinding, so it must not be read before the base class has called
     * that method.
     */
    private lateinit var binding: ActivityLocationApiBinding

    /**
     * Log text shown in tvResult. appendMsg writes to it on the main thread, whichever thread
     * calls it, and it is cleared once it reaches TEST_RESULT_THRESHOLD characters.
     */
    private var testResultStr = StringBuilder()

    /**
     * Empty until createPendingIntent accepts an action. A non-blank value means
     * geoFenceResultReceiver is registered for that action, and onReceive ignores intents with any
     * other action.
     */
    private var geoFenceResultBroadcastAction = ""

    /**
     * Location callbacks are handled on this scope. It is cancelled in onDestroy, so callbacks
     * that arrive after that do not run handleLocResult.
     */
    private var coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * appendMsg uses this to move TextView updates onto the UI thread, because its callers may be
     * on IO threads.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // 当前使用的定位方式
    private var currentLocationType = LocationType.BAIDU

    // 地理围栏回调广播
    private val geoFenceResultReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Turns a geofence event broadcast into readable text and forwards it to handler with what
        // = 2, instead of writing the log directly. Events 1, 2 and 4 add the enter, leave and
        // failure text; any other value leaves the description empty. For example, event = 1 with
        // customId "a" gives the enter text followed by ", customId = a".
        override fun onReceive(context: Context, intent: Intent) {
            // The action is chosen at run time, so this check drops broadcasts for any other
            // action.
            if (intent.action == geoFenceResultBroadcastAction) {
                val customId = intent.extras?.getString("customId")
                // Null when the intent has no extras. If the "event" key is missing, getInt
                // returns 0, which matches no branch below.
                val status = intent.extras?.getInt("event")
                Log.d(TAG, "geoFenceResultReceiver:: status = $status")
                val sb = StringBuffer()
                // 1: 进入围栏, 2: 离开围栏, 4: 定位失败
                when (status) {
                    1 -> {
                        sb.append(getString(R.string.text_enter_fence))
                    }

                    2 -> {
                        sb.append(getString(R.string.text_leave_fence))
                    }
                    4 -> {
                        sb.append(getString(R.string.text_location_failed))
                    }
                }
                // 自定义 id 不为空
                if (status != 4 && !TextUtils.isEmpty(customId)) {
                    sb.append(", customId = $customId")
                }
                val statusDesc = sb.toString()
                val msg: Message = Message.obtain()
                // If status is null, arg1 keeps its default of 0. The what = 2 branch of handler
                // reads only obj.
                status?.let {
                    msg.arg1 = it
                }
                msg.obj = statusDesc
                msg.what = 2
                // handleMessage runs on the looper of the thread that created handler, not on the
                // broadcast thread.
                handler.sendMessage(msg)
            }
        }
    }

    // 接口回调
    var handler: Handler = object : Handler() {
        // Dispatches on what. 0 means a fence was created: obj holds the customId and data holds
        // "geoFenceList". 1 means creation failed, with the status in arg1. 2 is a fence event
        // from the receiver, with its description in obj. Other what values are ignored.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    val sb = StringBuffer()
                    sb.append("\n\n" + getString(R.string.text_add_fence_success) + ":\n")
                    // setGeoFenceCreateListener stores customId in obj for what = 0. An empty id
                    // skips the customId line.
                    if ((msg.obj as String).isNotEmpty()) {
                        val customId = msg.obj as String
                        sb.append("customId: $customId\n")
                    }
                    val bundle = msg.data
                    // The list is printed through its toString, so the detail shown depends on how
                    // the parcelable elements format themselves.
                    val geoFenceList: ArrayList<out Parcelable>? = bundle.getParcelableArrayList("geoFenceList")
                    if (geoFenceList != null) {
                        sb.append(getString(R.string.text_detail_info) + ":$geoFenceList\n")
                    }
                    appendMsg(sb.toString())
                }
                1 -> {
                    val status = msg.arg1
                    appendMsg("\n\n" + getString(R.string.text_add_fence_failed) + ":$status")
                }
                2 -> {
                    val statusDesc = msg.obj as String
                    appendMsg("\n\n" + getString(R.string.text_fence_result_notification) + "：\n" + statusDesc)
                }
            }
        }
    }

    /**
     * BaseActivity calls this to get the layout. Inflating here also sets binding, which every
     * other method uses.
     */
    override fun getContentViewBinding(): ActivityLocationApiBinding {
        binding = ActivityLocationApiBinding.inflate(layoutInflater)
        return binding
    }

    /**
     * rbDef is checked by default, so open() with no other choice uses the manager's default type
     * and records it as BAIDU.
     */
    override fun onCreateView(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.app_name))
        setVersionVisible(View.GONE)
        testResultStr.clear()
        // Lets tvResult scroll on its own; scrollResultToBottom then moves it with scrollTo.
        binding.tvResult.movementMethod = ScrollingMovementMethod.getInstance()
        binding.rbDef.isChecked = true
        bindBtnClickAction()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "Activity onDestroy")
        // Unregistering a receiver that was never registered throws, which happens when no action
        // has been set yet. The exception is swallowed so teardown continues.
        try {
            unregisterReceiver(geoFenceResultReceiver)
        } catch (e: Exception) {

        }
        // Releases the location manager and logs it before the scope is cancelled, so pending
        // location handling stops last.
        destroy()
        coroutineScope.cancel()
    }

    /**
     *  事件绑定
     */
    private fun bindBtnClickAction() {
        // Every button shares this activity as its listener, so a new button also needs a branch
        // in onClick.
        binding.btnClearData.setOnClickListener(this)
        binding.btnOpen.setOnClickListener(this)
        binding.btnOpenKey.setOnClickListener(this)
        binding.btnClose.setOnClickListener(this)
        binding.btnRegisterLocationListener.setOnClickListener(this)
        binding.btnUnregisterLocationListener.setOnClickListener(this)
        binding.btnLocOption.setOnClickListener(this)
        binding.btnOnceLoc.setOnClickListener(this)
        binding.btnStopLoc.setOnClickListener(this)
        // 地理围栏相关操作
        binding.btnGeoCreateLis.setOnClickListener(this)
        binding.btnAddAction.setOnClickListener(this)
        binding.btnAddGeo.setOnClickListener(this)
        binding.btnRemoveGeo.setOnClickListener(this)
        // 高德地图禁用相关操作
        binding.btnBlockApk.setOnClickListener(this)
        binding.btnRemoveApk.setOnClickListener(this)
        binding.btnIsBlock.setOnClickListener(this)
        binding.btnBlockList.setOnClickListener(this)
    }

    /**
     *  事件处理
     */
    override fun onClick(v: View) {
        // Compares the clicked id with ids from the binding. An id with no match does nothing.
        when (v.id) {
            // 清除日志
            binding.btnClearData.id -> clearMsg()
            // 打开定位
            binding.btnOpen.id -> open()
            // Same type selection as the open button, but passes the key typed in etOpenKey.
            binding.btnOpenKey.id -> openByKey()
            // 关闭定位
            binding.btnClose.id -> destroy()
            // 注册定位回调
            binding.btnRegisterLocationListener.id -> registerLocationListener()
            // 移除定位回调
            binding.btnUnregisterLocationListener.id -> unRegisterLocationListener()
            // 设置定位参数
            binding.btnLocOption.id -> setLocationOption()
            // 启动单次定位
            binding.btnOnceLoc.id -> startOnceLocation()
            // 停止定位
            binding.btnStopLoc.id -> stopLocation()
            // 地理围栏相关操作
            binding.btnGeoCreateLis.id -> setGeoFenceCreateListener()
            // Registers geoFenceResultReceiver for the typed action and passes that action to the
            // manager.
            binding.btnAddAction.id -> createPendingIntent()
            binding.btnAddGeo.id -> addGeoFence()
            binding.btnRemoveGeo.id -> removeAllGeoFence()
            // 高德地图禁用相关操作
            binding.btnBlockApk.id -> addToBlockOpenAppList()
            binding.btnRemoveApk.id -> removeFromBlockOpenAppList()
            binding.btnIsBlock.id -> isInBlockOpenAppList()
            binding.btnBlockList.id -> getBlockOpenAppList()
        }
    }

    /**
     *
     * 打开定位资源
     *
     */
    private fun open() {
        // Stays null when getLocationManager() returns null, and showOperationMsg reports that as
        // "SDK not initial".
        val status: Int?
        val useLocationTypeName: String
        // The radio choice sets both the type passed to open and currentLocationType. The default
        // branch calls open() with no argument and records BAIDU.
        if (binding.rbGaode.isChecked) {
            currentLocationType = LocationType.AMAP
            useLocationTypeName = "GaoDe"
            status = TerminalManager.getLocationManager()?.open(LocationType.AMAP)
        } else if (binding.rbBaidu.isChecked) {
            currentLocationType = LocationType.BAIDU
            useLocationTypeName = "BaiDu"
            status = TerminalManager.getLocationManager()?.open(LocationType.BAIDU)
        } else {
            currentLocationType = LocationType.BAIDU
            useLocationTypeName = "Def(BaiDu)"
            status = TerminalManager.getLocationManager()?.open()
        }
        // The type label goes into the command text, so the log shows which variant ran.
        showOperationMsg(getString(R.string.text_open) + " " + useLocationTypeName, status)
    }

    /**
     *
     * 使用指定 key 与指定定位类型打开定位
     *
     */
    private fun openByKey() {
        // The trimmed key is used for the call and is also echoed as the message of the log line.
        val key = binding.etOpenKey.text.toString().trim()
        if (key.isBlank()) {
            showToast(getString(R.string.text_key_not_exist))
            return
        }
        // Same branching as open(), with the key passed as the first argument.
        val status: Int?
        val useLocationTypeName: String
        if (binding.rbGaode.isChecked) {
            currentLocationType = LocationType.AMAP
            useLocationTypeName = "GaoDe"
            status = TerminalManager.getLocationManager()?.open(key, LocationType.AMAP)
        } else if (binding.rbBaidu.isChecked) {
            currentLocationType = LocationType.BAIDU
            useLocationTypeName = "BaiDu"
            status = TerminalManager.getLocationManager()?.open(key, LocationType.BAIDU)
        } else {
            currentLocationType = LocationType.BAIDU
            useLocationTypeName = "Def(BaiDu)"
            status = TerminalManager.getLocationManager()?.open(key)
        }
        showOperationMsg(getString(R.string.text_use_specified_key_open) + " " + useLocationTypeName, status, key)
    }

    /**
     * 释放定位资源
     */
    @Suppress("VIRTUAL_MEMBER_HIDDEN") // android-all, the build's android.jar, has a hidden Context.destroy()
    private fun destroy() {
        // Releases the manager's resources. The log always shows SUCCESS, because no status from
        // this call is used.
        TerminalManager.getLocationManager()?.onDestroy()
        showOperationMsg(getString(R.string.text_destory), SUCCESS)
    }

    /**
     * 配置定位参数
     */
    private fun setLocationOption() {
        // Each option group is applied only if one of its radios is checked. An unchecked group
        // leaves the value a new LocationClientOption starts with.
        val locationClientOption = LocationClientOption()

        // 设置定位模式
        if (binding.pluginLocOption.rbBatterySaving.isChecked) {
            locationClientOption.setLocationMode(LocationMode.Battery_Saving)
        } else if (binding.pluginLocOption.rbDeviceSensors.isChecked) {
            locationClientOption.setLocationMode(LocationMode.Device_Sensors)
        } else if (binding.pluginLocOption.rbHightAccuracy.isChecked) {
            locationClientOption.setLocationMode(LocationMode.Hight_Accuracy)
        }

        // 设置网络定位超时时间
        val httpTimeoutStr = binding.pluginLocOption.etHttpTimeout.text.toString().trim()
        // A blank field, or a number too large for a Long, leaves the timeout at the option's own
        // value.
        if (httpTimeoutStr.isNotBlank()) {
            httpTimeoutStr.toLongOrNull()?.let { locationClientOption.setHttpTimeOut(it) }
        }

        // 设置是否返回地址信息
        locationClientOption.setNeedAddress(binding.pluginLocOption.cbNeedAddress.isChecked)

        // 设置系统 Geo 逆地理编码服务获取地址信息时的语言
        if (binding.pluginLocOption.rbLanguageDefault.isChecked) {
            locationClientOption.setGeoLanguage(LocationConstant.GeoLanguage.DEFAULT)
        } else if (binding.pluginLocOption.rbLanguageZH.isChecked) {
            locationClientOption.setGeoLanguage(LocationConstant.GeoLanguage.ZH)
        } else if (binding.pluginLocOption.rbLanguageEN.isChecked) {
            locationClientOption.setGeoLanguage(LocationConstant.GeoLanguage.EN)
        }

        // 设置搜索的卫星信号
        if (binding.pluginLocOption.rbSignalDefault.isChecked) {
            locationClientOption.setSignalMode(LocationConstant.SignalMode.DEFAULT)
        } else if (binding.pluginLocOption.rbSignalGps.isChecked) {
            locationClientOption.setSignalMode(LocationConstant.SignalMode.GPS_FIRST)
        } else if (binding.pluginLocOption.rbSignalBeidou.isChecked) {
            locationClientOption.setSignalMode(LocationConstant.SignalMode.BEIDOU_FIRST)
        }

        // errorCodeMean has texts for -30008 and -30009, which concern the language and signal
        // settings made above.
        val status = TerminalManager.getLocationManager()?.setLocationOption(locationClientOption)
        // The option's toString is logged as the message, so the log shows what was actually sent.
        showOperationMsg("Set positioning parameters", status, locationClientOption.toString())
    }

    /**
     * 启动单次定位
     */
    private fun startOnceLocation() {
        // Only the start status is logged here. Location results are printed by handleLocResult
        // when they reach the registered listener.
        val status = TerminalManager.getLocationManager()?.startOnceLocation()
        showOperationMsg(getString(R.string.text_single_positioning), status)
    }

    /**
     * 注册定位回调接口
     */
    private fun registerLocationListener() {
        // The callback only logs and launches handleLocResult on the IO scope, so the string
        // building runs off the calling thread. appendMsg then posts the UI update.
        val status = TerminalManager.getLocationManager()?.registerLocationListener { location, errorCode, errorDetail ->
            Log.d(TAG, "[onLocationChanged]errorCode = $errorCode, errorDetail = $errorDetail")
            coroutineScope.launch {
                handleLocResult(location, errorCode)
            }
        }
        showOperationMsg(getString(R.string.text_register_location_callback), status)
    }

    // 对定位结果进行处理

    /**
     *
     * 收到定位结果回调
     *
     */
    fun handleLocResult(location: MapLocation, errorCode: Int) {
        // errorCode 0 prints every field of the fix. Any other value prints only the error fields.
        val sb = StringBuffer()
        if (errorCode == 0) {
            sb.append("\n\n" + getString(R.string.text_positioning_success) + ":\n")
            sb.append(getString(R.string.text_positioning_type) + ":" + location.locationType + "\n")
            // 获取经度信息
            sb.append(getString(R.string.text_longitude) + ":" + location.longitude + "\n")
            // 获取纬度信息
            sb.append(getString(R.string.text_latitude) + ":" + location.latitude + "\n")
            // 获取定位精度
            sb.append(getString(R.string.text_accuracy) + ":" + location.accuracy + "\n")
            // 获取定位提供者
            sb.append(getString(R.string.text_provider) + ":" + location.provider + "\n")
            // 获取速度信息
            sb.append(getString(R.string.text_speed) + ":" + location.speed + getString(R.string.text_meter_second) + "\n")
            // 获取可用搜索卫星数
            sb.append(getString(R.string.text_available_satellite) + ":" + location.satellites + "\n")
            // 获取国家信息
            sb.append(getString(R.string.text_country) + ": " + location.country + "\n")
            // 获取省信息
            sb.append(getString(R.string.text_province) + ":" + location.province + "\n")
            // 获取城市信息
            sb.append(getString(R.string.text_city) + ":" + location.city + "\n")
            // 获取城市编码
            sb.append(getString(R.string.text_city_code) + ":" + location.cityCode + "\n")
            // 获取区县信息
            sb.append(getString(R.string.text_district) + ":" + location.district + "\n")
            // 获取区域码
            sb.append(getString(R.string.text_ad_code) + ":" + location.adCode + "\n")
            // 获取地址信息
            sb.append(getString(R.string.text_address) + ": " + location.address + "\n")
            // 获取WIFI是否开启
            sb.append(getString(R.string.text_is_wifi_enable) + ":" + location.isWifiAble + "\n")
            // 获取GPS状态码
            sb.append(getString(R.string.text_gps_status) + ":" + location.gpsStatus + "\n")
            // 获取网络定位类型
            sb.append(getString(R.string.text_network_type) + ":" + location.networkType + "\n")
            // 获取网络定位耗时
            sb.append(getString(R.string.text_network_positioning) + ":" + location.netUseTime + getString(R.string.text_millisecond) + "\n")
            // 获取信任等级
            sb.append(getString(R.string.text_trust_level) + ":" + location.trustedLevel + "\n")
            // 获取 GPS 精度状态
            sb.append(getString(R.string.text_gps_accuracy_status) + ": " + location.gpsAccuracyStatus + "\n")
        } else {
            sb.append("\n\n" + getString(R.string.text_location_failed) + ":\n")
            // The AMAP error code is shown only when the last open chose AMAP. This is decided by
            // currentLocationType, not by anything in the location itself.
            if (currentLocationType == LocationType.AMAP) {
                sb.append(getString(R.string.text_amap_error_code) + ":" + location.amapErrorCode + "\n")
            }
            sb.append(getString(R.string.text_device_manager_error_code) + ":" + location.terminalErrorCode + "\n")
            sb.append(getString(R.string.text_error_detail) + ":" + location.errorDetail + "\n")
        }
        val result = sb.toString()
        // appendMsg is safe to call from this IO coroutine, because it posts the buffer change and
        // the view update to the main looper.
        appendMsg(result)
    }

    /**
     * 移除定位回调接口
     */
    private fun unRegisterLocationListener() {
        // Removes the location callback and logs the status the manager returns.
        val status = TerminalManager.getLocationManager()?.unRegisterLocationListener()
        showOperationMsg(getString(R.string.text_remove_location_listener), status)
    }

    /**
     * 停止定位
     */
    private fun stopLocation() {
        // Stops locating and logs the status the manager returns.
        val status = TerminalManager.getLocationManager()?.stopLocation()
        showOperationMsg(getString(R.string.stopLocation), status)
    }

    /**
     * 添加地理围栏
     */
    private fun addGeoFence() {
        val longitude: Double
        val latitude: Double
        val radius: Float
        val customId: String
        // For custom input, a blank or unparseable field falls back to 0.0 or 0f, so bad input is
        // sent as zero rather than rejected.
        if (binding.pluginGeoOption.rbCustom.isChecked) {
            // 自定义坐标
            longitude = binding.pluginGeoOption.etLongitude.text.toString().trim().ifBlank { null }?.toDoubleOrNull() ?: 0.0
            latitude = binding.pluginGeoOption.etLatitude.text.toString().trim().ifBlank { null }?.toDoubleOrNull() ?: 0.0
            radius = binding.pluginGeoOption.etRadius.text.toString().trim().ifBlank { null }?.toFloatOrNull() ?: 0f
            customId = binding.pluginGeoOption.etId.text.toString().trim()
        } else if (binding.pluginGeoOption.rbMeiguo.isChecked) {
            // 美国
            longitude = -122.419000
            // Fixed preset: the coordinates above, a radius of 500 and the id "xctest".
            latitude = 37.774900
            radius = 500f
            customId = "xctest"
        } else {
            // Neither radio is checked: zero coordinates, zero radius and an empty id.
            longitude = 0.0
            latitude = 0.0
            radius = 0f
            customId = ""
        }

        // Only the call status is logged here. The creation result is printed through handler, if
        // setGeoFenceCreateListener has registered a listener.
        val status = TerminalManager.getLocationManager()?.addGeoFence(longitude, latitude, radius, customId)
        showOperationMsg(getString(R.string.addFence), status, "longitude = $longitude, latitude=$latitude, radius=$radius, customId=$customId")
    }

    /**
     * 地理围栏创建结果监听
     */
    private fun setGeoFenceCreateListener() {
        // Turns each creation result into a Message so handler formats it. Status 0 puts the fence
        // list in a Bundle under "geoFenceList" as an ArrayList, which putParcelableArrayList
        // needs, and puts customId in obj. Any other status goes into arg1 with what = 1.
        val status = TerminalManager.getLocationManager()?.registerGeoFenceCreateListener { geoFenceList, status, customId ->
            val msg: Message = Message.obtain()
            if (status == 0) {
                val bundle = Bundle()
                bundle.putParcelableArrayList("geoFenceList", ArrayList(geoFenceList))
                msg.data = bundle
                msg.obj = customId
                msg.what = 0
            } else {
                msg.arg1 = status
                msg.what = 1
            }
            handler.sendMessage(msg)
        }
        showOperationMsg(getString(R.string.text_register_fence_result_listener), status)
    }

    /**
     *
     * 创建地理围栏触发时回调的广播
     *
     */
    private fun createPendingIntent() {
        // The action typed by the user becomes the broadcast action the manager will send for
        // fence events.
        val action = binding.etAction.text.toString().trim()

        // A blank action, or the same action as before, returns at once, so pressing the button
        // twice does not register the receiver twice.
        if (action.isBlank() || action == geoFenceResultBroadcastAction) {
            return
        }

        // A non-blank previous action means the receiver is already registered. It is unregistered
        // first because its filter is about to change.
        if (geoFenceResultBroadcastAction.isNotBlank()) {
            try {
                unregisterReceiver(geoFenceResultReceiver)
            } catch (e: Exception) {

            }
        }

        // Stored before registering, so onReceive matches the new action from the first broadcast.
        geoFenceResultBroadcastAction = action

        try {
            val filter = IntentFilter()
            filter.addAction(geoFenceResultBroadcastAction)
            // From TIRAMISU on, the platform asks for an exported flag on dynamic receivers.
            // RECEIVER_EXPORTED lets broadcasts sent from outside this app reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(geoFenceResultReceiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                registerReceiver(geoFenceResultReceiver, filter)
            }

            // Gives the manager both the action and this app's package name for the result
            // broadcast.
            val status = TerminalManager.getLocationManager()?.setGeoFenceResultAction(geoFenceResultBroadcastAction, PKG_NAME)
            showOperationMsg(getString(R.string.text_add_fence_notification), status)
        } catch (e: Exception) {
            // If registration or the manager call throws, a toast is shown instead of a log line.
            showToast(getString(R.string.text_add_fence_location_result_failed))
        }
    }

    /**
     * 删除所有地理围栏
     */
    private fun removeAllGeoFence() {
        // Removes every geofence and logs the status the manager returns.
        val status = TerminalManager.getLocationManager()?.removeAllGeoFence()
        showOperationMsg(getString(R.string.removeFence), status)
    }

    /**
     * 将应用添加到高德地图禁用列表
     */
    private fun addToBlockOpenAppList() {
        // The trimmed package name is passed as typed, even when blank.
        val pkg = binding.etApkPkg.text.toString().trim()
        val status = TerminalManager.getLocationManager()?.addToBlockOpenAppList(pkg)
        showOperationMsg(getString(R.string.text_disable_apk), status, pkg)
    }

    /**
     *
     * 将应用取消添加到高德地图禁用列表
     *
     */
    private fun removeFromBlockOpenAppList() {
        val pkg = binding.etApkPkg.text.toString().trim()
        val status = TerminalManager.getLocationManager()?.removeFromBlockOpenAppList(pkg)
        showOperationMsg(getString(R.string.text_remove_disable_apk), status, pkg)
    }

    /**
     *
     * 获取应用是否被添加到高德地图禁用列表判断
     *
     */
    private fun isInBlockOpenAppList() {
        val pkg = binding.etApkPkg.text.toString().trim()
        val status = TerminalManager.getLocationManager()?.isInBlockOpenAppList(pkg)
        // The Boolean answer is turned into a code: true gives SUCCESS, while false or null give
        // SUCCESS + 1. showOperationMsg prints no code line for a positive code, so a null answer
        // also reads as "not disabled".
        showOperationMsg(getString(R.string.text_apk_disable_state), if (status == true) SUCCESS else SUCCESS + 1, "$pkg，" + getString(if (status == true) R.string.text_disable else R.string.text_not_disable))
    }

    /**
     * 获取高德地图禁用列表
     */
    private fun getBlockOpenAppList() {
        val blockList = TerminalManager.getLocationManager()?.blockOpenAppList
        // A null list is logged as -30004, which prints the unknown-error text. Otherwise the
        // list's toString is printed.
        showOperationMsg(getString(R.string.text_disable_app_list), if (blockList == null) LocationError.ERROR_UNKNOWN else SUCCESS, "$blockList")
    }

    // 清除日志
    private fun clearMsg() {
        // Runs on the main thread from a click, so it sets the text directly instead of posting.
        testResultStr.clear()
        binding.tvResult.text = testResultStr.toString()
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * 输出操作结果信息
     *
     * @param operation 当前操作
     * @param code      操作结果
     * @param msg       结果描述
     */
    private fun showOperationMsg(operation: String? = null, code: Int? = null, msg: String? = null) {
        // Code text: null gives "SDK not initial", 0 gives success, and a negative code gives
        // errorCodeMean's text. A positive code gives nothing. For example, -30002 produces
        // "\n-30002 = " followed by the location-not-open string.
        val tCode = if (code == null) {
            "\nnull = SDK not initial"
        } else if (code == SUCCESS) {
            "\n0 = operation success"
        } else if (code < 0) {
            "\n$code = ${errorCodeMean(code)}"
        } else {
            ""
        }

        val tOp = if (operation == null) {
            ""
        } else {
            "\n\ncommand：$operation"
        }

        // A null or empty message is left out entirely.
        val tMsg = if (msg.isNullOrEmpty()) {
            ""
        } else {
            "\nmsg = $msg"
        }
        // The parts are joined with spaces. Each non-empty part starts with a newline, so every
        // part appears on its own line.
        appendMsg("$tOp $tCode $tMsg")
    }

    /**
     * 追加消息 UI 更新
     */
    private fun appendMsg(msg: String) {
        // The buffer is changed only inside the post, on the main thread, so an append from the
        // IO coroutine can't race one from a click.
        mainHandler.post {
            // The check runs before appending. Once the buffer holds 1000 or more characters it is
            // wiped, so only newer output remains. A single message longer than the limit is still
            // appended whole.
            if (testResultStr.length >= TEST_RESULT_THRESHOLD) {
                testResultStr.clear()
            }
            testResultStr.append(msg)
            binding.tvResult.text = testResultStr.toString()

            scrollResultToBottom()
        }
    }

    private fun scrollResultToBottom() {
        val layout: Layout? = binding.tvResult.layout
        if (layout != null) {
            // getLineTop(lineCount) is the bottom edge of the text, so subtracting the view height
            // gives the offset that shows the end. For example, 1200 px of text in an 800 px view
            // scrolls to 400; text that fits gives 0 or less, and no scroll happens.
            val scrollY = layout.getLineTop(binding.tvResult.lineCount) - binding.tvResult.height
            if (scrollY > 0) {
                binding.tvResult.scrollTo(0, scrollY)
            }
        }
    }

    /**
     * 资源状态码转异常描述
     */
    private fun errorCodeMean(code: Int): String {
        // Only -30001 to -30010 have texts. Any other code, negative ones included, comes back as
        // the number itself.
        return when (code) {
            // 【-30010】 location failed
            LocationError.ERROR_LOCATION_FAILED -> "Location failed"
            // 【-30009】 baidu location does not support signal selection
            LocationError.ERROR_NO_SUPPORT_SIGNAL_MODE -> "Baidu Maps does not support signal selection"
            // 【-30008】 baidu location not support to set GeoLanguage
            LocationError.ERROR_NO_SUPPORT_GEO_LANG -> "Baidu Maps does not support setting reverse geographic information language"
            // 【-30007】 Current method not released
            LocationError.ERROR_LOC_OCCUPIED -> "Conflict in positioning methods. Before using a new positioning method to enable positioning, the current positioning method needs to be released first."
            // 【-30006】missing location permission
            LocationError.ERROR_MISS_PERMISSIONS -> getString(R.string.text_missing_location_permission)
            // 【-30005】parameter invalid
            LocationError.ERROR_PARAMETERS_INVALID -> getString(R.string.text_parameter_invalid)
            // 【-30004】unknown error
            LocationError.ERROR_UNKNOWN -> getString(R.string.text_unknown_error)
            // 【-30003】location processing
            LocationError.ERROR_POSITIONING_PROGRESS -> getString(R.string.text_location_processing_tips)
            // 【-30002】The location function of device manager is not opened
            LocationError.ERROR_INIT -> getString(R.string.text_location_not_open)
            // 【-30001】The device manager is not initialized
            LocationError.MANAGER_SERVICE_DISCONNECT -> getString(R.string.text_device_manager_not_init)
            else -> {
                "$code"
            }
        }
    }

}
