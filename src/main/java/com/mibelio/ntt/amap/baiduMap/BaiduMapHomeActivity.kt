/*
 * Shows the current device's latest position on a Baidu MapView and offers refresh, map-type,
 * trace, guardian and navigation controls. Once location permission is granted, setupView
 * registers for EventBus, configures the map and calls getDeviceLocation. That call asks the
 * server through BenewApi and the device through NetHelper for a fresh fix, and arms a 30-second
 * fallback Timer. A pushed MLocationEntity sets isUseMqttData so a later HTTP result is dropped,
 * while a stale, missing or failed HTTP result, or the timer, falls back to the Yingyan
 * latest-point query. Every successful path ends in addNowLocationMarker, which caches the point,
 * redraws the single marker and moves the camera; isEmptyData, isUseMqttData, mLastLocationTime
 * and both timers are shared across these paths.
 */
package com.mibelio.ntt.amap.baiduMap

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bertsir.zbar.utils.PermissionUtils

import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.BuildingOptions
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.Projection
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.navi.IllegalNaviArgumentException
import com.baidu.mapapi.search.building.BuildingResult
import com.baidu.mapapi.search.building.BuildingSearch
import com.baidu.mapapi.search.building.BuildingSearchOption
import com.baidu.mapapi.search.building.OnGetBuildingSearchResultListener
import com.baidu.mapapi.search.core.BuildingInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan
import com.baidu.mapapi.utils.route.RouteParaOption
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget
import com.mibelio.ntt.AppData
import com.mibelio.ntt.BaseActivity
import com.mibelio.ntt.DeviceTypeUtils
import com.mibelio.ntt.R
import com.mibelio.ntt.adapter.RecycleAdapterVoice
import com.mibelio.ntt.amap.baiduMap.location.MyLocationListener
import com.mibelio.ntt.amap.baiduMap.location.OnLocationListener
import com.mibelio.ntt.customui.CmAlertDialog
import com.mibelio.ntt.customui.PermissionRemarkDialog
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.manager.jumper.DJumpManager
import com.mibelio.ntt.model.JumpModel
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.model.TrajectoryEntity
import com.mibelio.ntt.model.TrajectoryPointEntity
import com.mibelio.ntt.model.VoiceModels
import com.mibelio.ntt.model.account.AccountBaby
import com.mibelio.ntt.model.event.EventData
import com.mibelio.ntt.model.location.LocationEvent
import com.mibelio.ntt.model.location.MLocationEntity
import com.mibelio.ntt.model.mqtt.DevStatus
import com.mibelio.ntt.model.mqtt.WifiSignalRet
import com.mibelio.ntt.model.rn.ReactFuncEvent
import com.mibelio.ntt.net.NetHelper
import com.mibelio.ntt.net.http.BenewApi
import com.mibelio.ntt.net.retrofit.BenewBaseObserver
import com.mibelio.ntt.util.UtApplicationHelper
import com.mibelio.ntt.util.UtConfig
import com.mibelio.ntt.util.MMKVUtils
import com.mibelio.ntt.util.UtDateHelper
import com.mibelio.ntt.util.UtMapGetter
import com.mibelio.ntt.util.UtStringHelper
import com.mibelio.ntt.util.UtToast
import com.mibelio.ntt.util.UtUIHelper
import com.mibelio.ntt.util.viewById
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.blankj.utilcode.util.LogUtils
import com.github.siyamed.shapeimageview.RoundedImageView
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 百度地图首页
 */
class BaiduMapHomeActivity : BaseActivity() {
    private val mapView: MapView by viewById(R.id.amap_view)
    private val mTvGuardian: TextView by viewById(R.id.tv_guardian)
    private val mTvTraceOverlay: TextView by viewById(R.id.trace_overlay_btn)
    private val mTvSwitchMap: TextView by viewById(R.id.switch_map)
    private val mBabyName: TextView by viewById(R.id.baby_name)
    private val mBabyIcon: RoundedImageView by viewById(R.id.baby_icon)
    private val mTvNavigation: TextView by viewById(R.id.tv_navigation)
    private val mLlMapFunction: LinearLayout by viewById(R.id.ll_map_function)
    private val mTvLocationStatus: TextView by viewById(R.id.tv_location_status)
    private val mBtnUpBabyLocation: Button by viewById(R.id.btn_up_baby_location)
    private val mTvGPSStatus: TextView by viewById(R.id.tv_gps_status)
    private val loadingLayout: LinearLayout by viewById(R.id.loading_layout)
    private val loadingMessage: TextView by viewById(R.id.loading_message)
    private val mBabyNetworkStatus: TextView by viewById(R.id.baby_network_status)
    private val mDeviceStateBtn: TextView by viewById(R.id.amp_device_state_btn)
    private val mBabyLocation: TextView by viewById(R.id.baby_location)
    private val mTvCurrentLocation: ImageButton by viewById(R.id.tv_current_location)
    /**
     * The phone's own fix, written by the MyLocationListener registered in initLocationOption and
     * read only by goBaiduMap as the route start; both stay 0.0 until the first callback arrives.
     */
    private var appLatitude = 0.0 //app本身的纬度信息
    private var appLongitude = 0.0 //app本身的经度信息
    /**
     * Inflated once by showMarker and reused for every later marker's InfoWindow.
     */
    private var infoWindow: View? = null
    /**
     * Comes from a LocationEvent or from the server entity; it picks the guardian text tint and
     * which jump code setSchoolGuardian sends.
     */
    private var isGuardEnable = false
    private var isNullData = false
    private var isShowSignalTips = false
    /**
     * Set to true when onUpDeviceLocation receives data, which makes the HTTP success callback in
     * requestNewLocation return without drawing; getDeviceLocation resets it to false on every
     * refresh.
     */
    private var isUseMqttData = false
    /**
     * Shown as the address text and used as the destination name for both navigation apps; the
     * navigation sheet refuses to start while it is null.
     */
    private var mAddress: String? = null
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Nothing in this class sets it back to null, so once a floor has been reported,
     * reverse-geocode results no longer overwrite the address.
     */
    private var mFloor: String? = null //当前所处楼层
    private var mFloorId: String? = null //楼层Uid
    private var mGeoCoder: GeoCoder? = null //地理坐标编码类（这里来反地理坐标的）
    private var mIsDeviceLocationSuccess = false
    /**
     * Holds milliseconds: requestNewLocation sets it to the request start time, and
     * addNowLocationMarker sets it to the drawn point's loc_time × 1000; both staleness checks
     * compare against it.
     */
    private var mLastLocationTime: Long = 0 // 上次定位时间
    /**
     * Position of the last drawn point, 0.0 until one is drawn; the re-centre button and the
     * navigation targets read these.
     */
    private var mLatitude = 0.0
    private var mLongitude = 0.0
    private var mMarker: Marker? = null
    private var mTimer: Timer? = null
    private var mLocationClient: LocationClient? = null
    /**
     * Incremented before each getLocationNowOled call and sent with it, so the first request of
     * this activity carries 1, the second 2, and so on.
     */
    private var num = 0
    private var randomChars: String? = null
    private var mInfoWindowTitle = ""
    private var isShowSIMStateDialog = true
    /**
     * True while a refresh is still waiting for data; the 30-second TimerTask falls back to
     * Yingyan only while it is still true.
     */
    private var isEmptyData = true
    private val mBuildingSearch: BuildingSearch = BuildingSearch.newInstance()
    /**
     * Volatile because it is read and written from moveLocationCamera, which can be reached from
     * callbacks as well as clicks.
     */
    @Volatile
    private var isFirstTimeSetMapStatus = true  // 是否第一次更新地图状态信息
    /**
     * One listener is shared by the seven views wired in setOnClickListener and dispatches on the
     * view id.
     */
    private val onClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.amp_device_state_btn -> {
                val jumpModel = JumpModel()
                jumpModel.code = "CommonDeviceOffline"
                DJumpManager.getInstance().jumpTo(jumpModel)
            }
            // The manual refresh first disables the button behind the 180-second countdown, then
            // runs the same flow as the initial load.
            R.id.btn_up_baby_location -> {
                //手动更新位置
                startLookLocationDownTime()
                getDeviceLocation()
            }
            R.id.switch_map ->  //切换地图模式
                switchMap()
            R.id.trace_overlay_btn ->  //运动轨迹
                traceClick()
            // Ignored until a point with a nonzero latitude has been drawn, because mLatitude
            // stays 0.0 before that.
            R.id.tv_current_location -> {
                if (mLatitude != 0.0) {
                    moveLocationCamera(LatLng(mLatitude, mLongitude), 19.5f)
                }
            }
            R.id.tv_guardian ->  //上下学卫士
                setSchoolGuardian()
            R.id.tv_navigation -> {
                //导航
                showDialog()
            }
            else -> {
            }
        }
    }
    private val onGetGeoCoderResultListener: OnGetGeoCoderResultListener = object : OnGetGeoCoderResultListener {
        override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {
            //地理坐标编码：地址转坐标
        }

        // Results are applied only while mFloor is null, so an indoor description built from a
        // floor is not replaced by a plain street address.
        override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult?) {
            //反地理坐标编码：坐标转地址
            if (reverseGeoCodeResult != null && mFloor == null) {
                mBabyLocation.text = reverseGeoCodeResult.address
                mAddress = reverseGeoCodeResult.address
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_baidu_map_home

    override fun loadView() {
        setBaseActionBarView("定位")
        // On API 23 and above, location is a runtime permission and setupView waits for the grant;
        // below that, it runs at once.
        if (Build.VERSION.SDK_INT >= 23) {
            val permissionRemarkDialog: PermissionRemarkDialog? = PermissionRemarkDialog.checkShow(this, "location")
            // The rationale handler re-requests immediately, so the system prompt appears again
            // instead of the app explaining first.
            PermissionUtils.permission(
                this,
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            ).rationale { request -> request.again(true) }
                .callback(object : PermissionUtils.FullCallback {
                    // Both outcomes dismiss the remark dialog shown by checkShow, if there was
                    // one, before continuing.
                    override fun onGranted(permissionsGranted: List<String>) {
                        if (permissionRemarkDialog != null) {
                            permissionRemarkDialog.dismiss()
                        }
                        setupView()
                    }

                    // Any denial, permanent or not, leads to the blocking tips dialog, and the map
                    // is never set up.
                    override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                        if (permissionRemarkDialog != null) {
                            permissionRemarkDialog.dismiss()
                        }
                        showNoPermissionTips()
                    }
                })
                .request()
        } else {
            setupView()
        }
    }

    private fun showNoPermissionTips() {
        // Both buttons finish the activity, so after a denial the page cannot stay open without
        // the permission.
        val builder = CmAlertDialog(this).getInstance()
            .setTitle("权限申请")
            .setMessage("在设置-应用-牛听听-权限,中开启位置权限,以正常使用牛听听")
            .setPositiveButton("拒绝") { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                finish()
            }
            .setNegativeButton("去设置") { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
                finish()
            }
        val dialog = builder.create()
        // Not cancelable, so back or an outside tap cannot leave the user on a page without the
        // permission.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun setupView() {
        // Guards against a second registration, which EventBus rejects, in case setupView runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The map and geocoder are configured before getDeviceLocation so a fast result has a
        // ready map to draw on.
        initMapOptions()
        setOnClickListener()
        setBabyInfo()
        setViewBackground()
        getDeviceLocation()
        initLocationOption()
        randomChars = UtStringHelper.getRandomChars(10)
        // The reply arrives as a WifiSignalRet event, handled by onShowTips.
        NetHelper.getInstance().sendGetWifiSignalCmd()
        // Seeds the network badge from the cached device status before any DevStatus event
        // arrives.
        val deviceStatus: Int = DeviceInfoManager.getInstance().deviceStatus
        val devStatus = DevStatus()
        devStatus.s = deviceStatus
        setBabyDeviceNetworkStatus(devStatus)
        if (DeviceTypeUtils.isN1PRO()) {
            findViewById<LinearLayout>(R.id.guide_and_trace_layout).visibility = View.GONE
        }
    }

    private fun setOnClickListener() {
        mTvGuardian.setOnClickListener(onClickListener)
        mTvTraceOverlay.setOnClickListener(onClickListener)
        mTvSwitchMap.setOnClickListener(onClickListener)
        mBtnUpBabyLocation.setOnClickListener(onClickListener)
        mTvNavigation.setOnClickListener(onClickListener)
        mDeviceStateBtn.setOnClickListener(onClickListener)
        mTvCurrentLocation.setOnClickListener(onClickListener)
    }

    override fun onResume() {
        super.onResume()
        // 在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
        mapView.onResume()
        // Releases route-plan state left over from an earlier goBaiduMap hand-off whenever the
        // page comes back to the foreground.
        BaiduMapRoutePlan.finish(this)
    }

    override fun onPause() {
        super.onPause()
        // 在activity执行onPause时执行mapView.onPause()，实现地图生命周期管理
        mapView.onPause()
    }

    override fun onDestroy() {
        // Tells the device the location page is closing and posts a refresh request before
        // teardown.
        NetHelper.getInstance().sendCommonCmd(null, "destroyLocationPage")
        val reactFuncEvent = ReactFuncEvent()
        reactFuncEvent.eventType = "NOTIFY_REFRESH_BIGBABY"
        EventBus.getDefault().post(reactFuncEvent)
        super.onDestroy()
        // After unregistering, no more location or status events reach this destroyed activity.
        EventBus.getDefault().unregister(this)
        // 销毁百度地图view
        mapView.onDestroy()
        // Both the 180-second countdown and the 30-second Timer are stopped so neither fires into
        // views that no longer exist.
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }
        clearDownTimer()
        // Stops the one-shot phone location client started in initLocationOption.
        mLocationClient?.stop()
        mBuildingSearch.destroy()
    }

    private fun initMapOptions() {
        // 普通地图
        mapView.map.mapType = 1
        //不显示地图上缩放控件（按钮控制栏)
        mapView.showZoomControls(false)
        val mUiSettings = mapView.map.uiSettings
        // 关闭指南针
        mUiSettings.setCompassEnabled(false)
        // 禁止开启旋转手势
        mUiSettings.setRotateGesturesEnabled(false)
        // 禁止开启俯视手势
        mUiSettings.setOverlookingGesturesEnabled(false)
        //允许室内图展示
        mapView.map.isIndoorEnable = true
        // When the map enters an indoor building, its id is stored in mFloorId and the map is
        // switched to mFloor, which may still be null before any floor is reported.
        mapView.map.setOnBaseIndoorMapListener { b, mapBaseIndoorMapInfo ->
            if (b) {
                mFloorId = mapBaseIndoorMapInfo.id
                mapView.map.switchBaseIndoorMapFloor(mFloor, mapBaseIndoorMapInfo.id)
            }
        }

        /** 地图加载完成后显示室内POI */
        mapView.map.setOnMapLoadedCallback {
            // Indoor POIs are enabled only after the map has finished loading.
            mapView.map.showMapIndoorPoi(true)
        }

        /** 地理坐标编码 */
        val geoCoder = GeoCoder.newInstance()
        // The geocoder is only prepared here; its reverse-geocode results arrive in
        // onGetGeoCoderResultListener.
        geoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener)
        mGeoCoder = geoCoder
    }

    private fun initLocationOption() {
        // The privacy agreement is set before the LocationClient is constructed, which the Baidu
        // location SDK needs in order to start.
        LocationClient.setAgreePrivacy(true)
        val locationClient = LocationClient(this)
        val option = LocationClientOption()
        val myLocationListener = MyLocationListener()
        // The listener only stores the phone's coordinates; the city is ignored.
        myLocationListener.setOnLocationListener(object : OnLocationListener {
            override fun onLocation(latitude: Double, longitude: Double, city: String?) {
                appLatitude = latitude
                appLongitude = longitude
            }
        })
        locationClient.registerLocationListener(myLocationListener)
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll")
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(0)
        option.setIsNeedAddress(true)
        option.setIsNeedLocationDescribe(true)
        option.setNeedDeviceDirect(false)
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(false)
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(true)
        option.setIsNeedLocationDescribe(true)
        option.setIsNeedLocationPoiList(true)
        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false)
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true)
        option.setIsNeedAltitude(false)
        option.setOpenAutoNotifyMode()
        // 需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        locationClient.setLocOption(option)
        // With a scan span of 0 this gives a single fix, so appLatitude and appLongitude are set
        // once per page.
        locationClient.start()
        mLocationClient = locationClient
    }

    private fun setViewBackground() {
        mTvNavigation.setBackground(
            UtUIHelper.getGradientDrawable(
                12,
                ContextCompat.getColor(this, R.color.white)
            )
        )
        mLlMapFunction.setBackground(
            UtUIHelper.getGradientDrawable(
                12,
                ContextCompat.getColor(this, R.color.white)
            )
        )
        mTvCurrentLocation.background = UtUIHelper.getGradientDrawable(12, ContextCompat.getColor(this, R.color.white))
        val gdw = GradientDrawableWidget()
        // The refresh button starts in its active style with the default label.
        mBtnUpBabyLocation.background = gdw.setupActiveStatus()
        mBtnUpBabyLocation.text = "手动更新"
        // The status text falls back to "not located" unless the view's tag is "Updated".
        if (null == mTvLocationStatus.tag || "Updated" != mTvLocationStatus.tag) {
            mTvLocationStatus.text = "未获取定位"
            mTvLocationStatus.setTextColor(ContextCompat.getColor(this, R.color.text_2))
        }
    }

    /**
     * Mapping: null or any s other than 0 or 1 gives the orange "offline" badge and the
     * device-state button; 0 gives the green "online" badge; 1 relabels the refresh button as a
     * remote wake-up and tags it "isStandby", leaving the badge text unchanged.
     */
    private fun setBabyDeviceNetworkStatus(devStatus: DevStatus?) {
        if (devStatus == null) {
            setBabyNetworkStatus("未联网", R.color.orange_type_3, R.color.main_text)
            mDeviceStateBtn.visibility = View.VISIBLE
            return
        }
        if (devStatus.s == 0) {
            setBabyNetworkStatus("已联网", R.color.bg_9, R.color.green_type_5)
            mDeviceStateBtn.visibility = View.GONE
            // Clearing the tag and resetting the label undoes an earlier standby state.
            mBtnUpBabyLocation.tag = ""
            mBtnUpBabyLocation.text = "手动更新"
            hideLoadingView()
            // The SIM-state query is sent only on the first online status seen by this activity;
            // its answer arrives in onReceiveM1SIMState.
            if (isShowSIMStateDialog) {
                NetHelper.getInstance().sendCommonCmd(null, "getSimState")
                isShowSIMStateDialog = false
            }
        } else if (devStatus.s == 1) {
            mDeviceStateBtn.visibility = View.GONE
            mBtnUpBabyLocation.text = "远程唤醒"
            mBtnUpBabyLocation.tag = "isStandby"
        } else {
            mDeviceStateBtn.visibility = View.VISIBLE
            setBabyNetworkStatus("未联网", R.color.orange_type_3, R.color.main_text)
        }
    }

    private fun setBabyNetworkStatus(content: String, bgColor: Int, textColor: Int) {
        mBabyNetworkStatus.background = UtUIHelper.getGradientDrawable(14, ContextCompat.getColor(this, bgColor))
        mBabyNetworkStatus.text = content
        mBabyNetworkStatus.setTextColor(ContextCompat.getColor(this, textColor))
    }

    private fun setBabyInfo() {
        val currentBaby: AccountBaby? = AccountManager.getInstance().currentBaby
        if (currentBaby == null) {
            return
        }
        UtImageLoader.displayImage(this, currentBaby.avatarUrl, mBabyIcon)
        mBabyName.text = currentBaby.name
    }

    /**
     * Users whose privilege is 1 or 2 never have their badge updated from pushed status events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDevStatus(devStatus: DevStatus?) {
        val privilege = AccountManager.getInstance().userPrivilege
        if (privilege == 1 || privilege == 2) {
            return
        }
        if (devStatus == null) {
            return
        }
        setBabyDeviceNetworkStatus(devStatus)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpGuardianStatus(locationEvent: LocationEvent?) {
        LogUtils.d("收到更新守护状态eventBus")
        if (locationEvent == null) {
            return
        }
        isGuardEnable = locationEvent.isEnable
        upGuardianStyle()
    }

    /**
     * Handles a pushed device fix. Null only marks the data as still empty, so the 30-second
     * fallback can still fire. Any other value wins over the pending HTTP answer and ends both
     * timers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpDeviceLocation(data: MLocationEntity?) {
        if (data == null) {
            isEmptyData = true
            return
        }
        isUseMqttData = true
        isEmptyData = false
        // Cancelling the Timer stops the Yingyan fallback, and cancelling the countdown marks the
        // fix as successful and re-enables the button.
        clearDownTimer()
        cancelLookLocationDownTimer()
        LogUtils.d(
            "收到设备定位返回数据！",
            "latitude = " + data.latitude
                    + " ,longitude = " + data.longitude + " , time = " + data.time +
                    " floor=" + data.floor
        )

        /** 当前实时位置气泡复用 ***/
        val point = TrajectoryPointEntity()
        point.latitude = data.latitude
        point.longitude = data.longitude
        point.loc_time = data.time
        // With a floor, for example "f3" with locationDescribe "near gate", mFloor becomes "F3"
        // and the address is "F3near gate". A null or blank description falls back to the plain
        // address.
        if (data.floor != null) {
            mFloor = data.floor.uppercase(Locale.getDefault()) // 当前所处楼层
            mAddress = if (data.locationDescribe?.isBlank() != false) {
                data.address
            } else {
                mFloor + data.locationDescribe
            }
            addNowLocationMarker(point) // 显示点位
            mapView.map.switchBaseIndoorMapFloor(mFloor, mFloorId)
            mBabyLocation.text = mAddress // 显示详细地址
        } else {
            // Without a floor, the description or an empty string goes on the first line and the
            // address on the second; a null description gives "\n" followed by the address.
            mAddress = "${if (data.locationDescribe?.isBlank() != false) "" else data.locationDescribe}\n${data.address}"
            mBabyLocation.text = mAddress // 显示详细地址
            addNowLocationMarker(point) // 显示点位
        }
    }

    /**
     * 收到更新插卡提示的eventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveM1SIMState(eventData: EventData?) {
        LogUtils.d("收到更新插卡提示的eventBus")
        if (eventData == null) return
        if ("M1SIMState" == eventData.type) {
            // The event payload is read as a map and "simState" is read as an int; only the value
            // 1 raises the no-SIM warning.
            val data = eventData.data as Map<*, *>?
            val simState = UtMapGetter.getMapObject2Int(data, "simState")
            if (simState == 1) {
                showTipsDialog("设备当前未插卡，有可能导致定位不准或有较大偏差，请及时插卡使用定位功能哦～")
            }
        }
    }

    /**
     * Replies to the Wi-Fi signal query sent in setupView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowTips(wifiSignal: WifiSignalRet?) {
        if (wifiSignal == null) {
            return
        }
        // The no-Wi-Fi warning is shown only when isShowSignalTips is true and the SSID is null or
        // blank.
        if (isShowSignalTips) {
            // 如果无wifi信息
            if (wifiSignal.ssid == null || wifiSignal.ssid.isBlank()) {
                showTipsDialog("当前设备未开启 WiFi，基站定位可能会有偏差，建议开启设备 WiFi 后查看定位！")
            }
        }
    }

    /**
     * Chooses the guardian text colour, and on API 23 and above also the drawable tint, from
     * isGuardEnable; addNowLocationMarker re-applies it after each draw.
     */
    private fun upGuardianStyle() {
        if (isGuardEnable) {
            if (Build.VERSION.SDK_INT >= 23) {
                mTvGuardian.compoundDrawableTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.main_text
                    )
                )
            }
            mTvGuardian.setTextColor(ContextCompat.getColor(this, R.color.main_text))
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                mTvGuardian.compoundDrawableTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.text_1
                    )
                )
            }
            mTvGuardian.setTextColor(ContextCompat.getColor(this, R.color.text_2))
        }
    }

    /**
     * 设置上下学卫士
     */
    private fun setSchoolGuardian() {
        val jumpModel = JumpModel()
        // The jump code depends on whether guarding is already enabled.
        if (isGuardEnable) {
            jumpModel.code = "AccountEnablePositionSetting"
        } else {
            jumpModel.code = "AccountHomePositioningSettings"
        }
        DJumpManager.getInstance().jumpTo(jumpModel)
    }

    /**
     * 运动轨迹
     */
    private fun traceClick() {
        startActivity(Intent(this, BaiduMovementTraceActivity::class.java))
    }

    /**
     * 切换地图模式（1：普通地图，2：卫星地图）
     */
    private fun switchMap() {
        // Any type other than 2 switches to 2, so a type that is neither 1 nor 2 also goes to
        // satellite.
        if (mapView.map.mapType == 2) {
            mapView.map.mapType = 1
        } else {
            mapView.map.mapType = 2
        }
    }

    /**
     * 定位整个流程
     */
    private fun getDeviceLocation() {
        // Starts a refresh: show loading, reset the race flags, arm the 30-second fallback, ask
        // the server, then ask the device to push a new fix through EventBus.
        showLoadingView("获取定位数据中...") //显示等待加载
        isUseMqttData = false
        isEmptyData = true
        createDownTimer()
        requestNewLocation() //首页拉取最新定位
        NetHelper.getInstance().sendCommonCmd(null, "updateNewLocations") //向设备发送定位请求
    }

    /**
     * 创建计时器，这里是30秒
     */
    private fun createDownTimer() {
        // Reuses one Timer until clearDownTimer cancels it. Each call schedules one more task, so
        // repeated refreshes can queue several fallbacks on the same Timer.
        if (mTimer == null) {
            mTimer = Timer()
        }
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread and clears the flag before fetching, so the Yingyan
                // fallback is triggered once per wait.
                if (isEmptyData) {
                    isEmptyData = false
                    getYingYanLocation() //拉取鹰眼历史位置
                }
            }
        }
        mTimer!!.schedule(timerTask, 30000)
    }

    //清理计时器
    private fun clearDownTimer() {
        // A cancelled Timer cannot take new tasks, so it is nulled and createDownTimer builds a
        // fresh one next time.
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
    }

    /**
     * 开启定位计时器
     */
    private fun startLookLocationDownTime() {
        val gdw = GradientDrawableWidget()
        mBtnUpBabyLocation.background = gdw.setupCommonStatus()
        mBtnUpBabyLocation.isEnabled = false
        mTvLocationStatus.text = "正在获取设备定位信息…"
        // Counts down 180 seconds in 1-second ticks; with 179400 ms left, the button reads
        // "倒计时179".
        val timerTask: CountDownTimer = object : CountDownTimer(180000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mBtnUpBabyLocation.text = "倒计时" + millisUntilFinished / 1000
            }

            override fun onFinish() {
                mBtnUpBabyLocation.text = "手动更新"
                mBtnUpBabyLocation.isEnabled = true
                val gdw = GradientDrawableWidget()
                mBtnUpBabyLocation.background = gdw.setupActiveStatus()
                // Shows the failure text only if no fix marked success while the countdown ran.
                if (!mIsDeviceLocationSuccess) {
                    mTvLocationStatus.text = "最新定位获取失败！"
                }
            }
        }
        mCountDownTimer = timerTask
        timerTask.start()
    }

    private fun cancelLookLocationDownTimer() {
        // Marks the fix as successful before forcing the finish, so onFinish does not show the
        // failure text.
        mIsDeviceLocationSuccess = true
        if (mCountDownTimer != null) {
            // Calling onFinish directly restores the button at once; cancel then stops any
            // remaining ticks.
            mCountDownTimer!!.onFinish()
            mCountDownTimer!!.cancel()
        }
    }

    private fun requestNewLocation() {
        // The server is told only "ON_LINE" for status 0 and "OFF_LINE" for any other value.
        val devStatus: Int = DeviceInfoManager.getInstance().deviceStatus
        val devStatusStr = if (devStatus == 0) { //已联网
            "ON_LINE"
        } else {
            "OFF_LINE"
        }
        // This timestamp is the reference for the staleness check in onSuccess.
        mLastLocationTime = System.currentTimeMillis()
        num = num + 1
        BenewApi.getInstance().getLocationNowOled(devStatusStr,  // 设备状态
            num,  // 请求次数
            randomChars,  // 随机串
            object : BenewBaseObserver<MLocationEntity?>() {
                override fun onSuccess(locationEntity: MLocationEntity?) {
                    LogUtils.d("调试地图 requestNewLocation onSuccess >> isUseMqttData:" + isUseMqttData + " data:" + locationEntity + " floor:" + locationEntity?.floor)
                    hideLoadingView() //隐藏加载动态
                    // A pushed device fix has already arrived and won, so the HTTP result is
                    // discarded after the loading view is hidden.
                    if (isUseMqttData) {
                        return
                    }
                    isEmptyData = false
                    clearDownTimer()
                    // An empty server answer goes straight to the Yingyan lookup with no fallback
                    // point.
                    if (locationEntity == null) {
                        getYingYanLocation() //拉取历史位置
                        return
                    }
                    LogUtils.d(
                        "服务器定位--》 latitude = " + locationEntity.latitude
                                + " ,longitude = " + locationEntity.longitude + " , time = " + locationEntity.time +
                                " floor = " + locationEntity.floor
                    )
                    isGuardEnable = locationEntity.isEnable
                    val oldTime: Long = mLastLocationTime
                    // Max minus min gives the absolute gap between the request start time and the
                    // reported time (seconds, scaled to milliseconds), whichever is larger. A gap over
                    // 60000 hands the point to the Yingyan lookup instead of drawing it.
                    val timeDiff: Long = oldTime.coerceAtLeast(locationEntity.time * 1000) - oldTime.coerceAtMost(locationEntity.time * 1000)
                    val point = TrajectoryPointEntity()
                    point.latitude = locationEntity.latitude
                    point.longitude = locationEntity.longitude
                    point.loc_time = locationEntity.time
                    point.isEnable = isGuardEnable
                    // Example: a request started at 100000000 ms and a reported time of 99930 s
                    // (99930000 ms) give 70000 > 60000, so Yingyan is asked and this point is kept
                    // only as a fallback if Yingyan has none.
                    if (timeDiff > 60000) {
                        LogUtils.d("调试地图 requestNewLocation onSuccess >> go getYingYanLocation")
                        getYingYanLocation(point) //拉取鹰眼历史位置
                    } else {
                        LogUtils.d("调试地图 requestNewLocation onSuccess >> go location")
                        // A fresh server fix counts as success and ends the countdown.
                        cancelLookLocationDownTimer()
                        // Same address rules as onUpDeviceLocation: floor-prefixed description, or
                        // description and address on two lines.
                        if (locationEntity.floor != null) {
                            mFloor = locationEntity.floor.uppercase(Locale.getDefault()) // 当前所处楼层
                            mAddress = if (locationEntity.locationDescribe?.isBlank() != false) {
                                locationEntity.address
                            } else {
                                mFloor + locationEntity.locationDescribe
                            }
                            addNowLocationMarker(point) // 显示点位
                            mapView.map.switchBaseIndoorMapFloor(mFloor, mFloorId)
                            mBabyLocation.text = mAddress // 显示详细地址
                        } else {
                            mAddress =
                                "${if (locationEntity.locationDescribe?.isBlank() != false) "" else locationEntity.locationDescribe}\n${locationEntity.address}"
                            mBabyLocation.text = mAddress // 显示详细地址
                            addNowLocationMarker(point) // 显示点位
                        }
                    }
                }

                override fun onFailure(error: ResponseError?) {
                    // Any server failure falls back to the Yingyan latest point, with no fallback
                    // point.
                    getYingYanLocation() //拉取历史位置
                }
            })
    }

    /**
     * 从鹰眼获取最新定位
     */
    private fun getYingYanLocation(point: TrajectoryPointEntity? = null) {
        // The device id is the entity name queried in the trace service under the OLED service id.
        val entityName: String = AccountManager.getInstance().deviceId.toString()
        val serviceId = AppData.BAIDU_MAP_SERVICE_ID_OLED
        val url =
            UtConfig.getInstance().traceServer + "/api/v3/track/getlatestpoint?ak=YOUR_BAIDU_YINGYAN_AK&service_id=$serviceId&entity_name=$entityName"
        val builder: Request.Builder = Request.Builder().url(url)
            .addHeader("Accept", "application/json")
            .addHeader("Content-Type", "application/json")
            .addHeader("charset", "UTF-8")
            .get()
        val request: Request = builder.build()
        // A new client with 15-second connect and read timeouts is built for every lookup.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // OkHttp calls this on a background thread, so only the loading view is moved to
                // the UI thread.
                dismissLoadingDialog()
                // The error toast and hiding the loading view happen only while no data has been
                // marked as received.
                if (isEmptyData) {
                    UtToast.showErrorToast(this@BaiduMapHomeActivity, "获取定位失败！")
                    runOnUiThread { hideLoadingView() }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                dismissLoadingDialog()
                // The body is read on the callback thread before hopping to the UI thread, because
                // it can be consumed only once.
                val result: String? = response.body?.string()
                /** UI Thread */
                runOnUiThread {
                    if (result != null) {
                        try {
                            /** 获取到最新位置信息 */
                            val data = Gson().fromJson(result, TrajectoryEntity::class.java)
                            // The current guarding flag is copied onto the point so the cached
                            // JSON carries it.
                            data.latest_point?.isEnable = isGuardEnable
                            LogUtils.d(
                                "鹰眼定位--》" + data.latest_point
                                        + " latitude = " + data.latest_point?.latitude
                                        + " ,longitude = " + data.latest_point?.longitude
                                        + " , time = " + data.latest_point?.loc_time
                            )
                            /** 估算更新时间差 */
                            val oldTime: Long = mLastLocationTime
                            // This is the absolute gap between mLastLocationTime and loc_time as
                            // returned, with 0 used when there is no point.
                            val timeDiff: Long = oldTime.coerceAtLeast(data.latest_point?.loc_time ?: 0L) - oldTime
                                .coerceAtMost(data.latest_point?.loc_time ?: 0L)
                            LogUtils.d("鹰眼定位时间差 -> $timeDiff")
                            // A gap under 180000 ends the countdown as a success; otherwise the
                            // countdown keeps running while the point is still drawn.
                            if (timeDiff < 180000) {
                                cancelLookLocationDownTimer() //关闭倒计时
                            }
                            /** 如果空数据，则显示传入的点位 */
                            if (data.latest_point == null) {
                                // Falls back to the point passed in by requestNewLocation. When
                                // that is also null, addNowLocationMarker only hides the loading
                                // view.
                                addNowLocationMarker(point) //显示点位
                            } else {
                                addNowLocationMarker(data.latest_point)
                            }
                        } catch (e: JsonSyntaxException) {
                            // Only JSON syntax errors are caught here; a failed parse shows a
                            // toast and draws nothing.
                            LogUtils.d("e --> " + e.message)
                            UtToast.showToast("轨迹数据转换失败！")
                        }
                    }
                }
            }
        })
    }

    /**
     * 修改定位广角
     * 改变地图状态（设置缩放级别）
     */
    private fun moveLocationCamera(latLng: LatLng, zoom: Float) {
        LogUtils.d("调试地图 moveLocationCamera zoom:" + zoom + " overlookEnable:" + mapView.map.uiSettings.isOverlookingGesturesEnabled)
        val builder = MapStatus.Builder()
        //设置镜头俯仰角  -90°~0°(默认为-45）
        builder.overlook(-45f)
        builder.target(latLng)
        builder.zoom(zoom) //设置缩放级别
        mapView.map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
        // 第一次更新时再调用一次
        if (isFirstTimeSetMapStatus) {
            // The flag is cleared before recursing, so the first camera move is applied exactly
            // twice and later moves once.
            isFirstTimeSetMapStatus = false
            moveLocationCamera(latLng, zoom)
        }
    }

    /**
     * 查询建筑物信息，添加建筑物覆盖物并把marker移到建筑物顶部
     */
    private fun searchBuilding(latLag: LatLng) {
        val option = BuildingSearchOption()
        // The search is centred on the given coordinate, which is also projected below to place
        // the marker.
        option.setLatLng(latLag)

        // The shared BuildingSearch gets a new listener on every call, so only the latest listener
        // handles results.
        mBuildingSearch.setOnGetBuildingSearchResultListener(object : OnGetBuildingSearchResultListener {
            override fun onGetBuildingResult(result: BuildingResult?) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Every building returned gets its own extruded overlay, shown from zoom level
                    // 16.
                    for (i in 0 until result.buildingList.size) {
                        val buildingInfo: BuildingInfo = result.buildingList[i]
                        //创建BuildingOption对象
                        val ov = BuildingOptions()
                        //样式1
                        ov.setBuildingInfo(buildingInfo)
                        ov.setSideFaceColor(-2132088093)
                        ov.setTopFaceColor(-11487)
                        ov.setFloorHeight(buildingInfo.height)
                        ov.setFloorColor(-2132088093)
                        ov.setAnimation(true)
                        ov.setShowLevel(16)
                        mapView.map.addOverlay(ov)
                        //marker贴在建筑物顶部中心位置
                        val projection: Projection = mapView.map.projection
                        // Projects the searched coordinate at the building's height to screen
                        // pixels and back to a LatLng, so the marker sits on the building's top
                        // face.
                        val centerPoint = projection.geoPoint3toScreenLocation(
                            option.latLng, buildingInfo.height.toInt()
                        )
                        val centerGeo: LatLng = projection.fromScreenLocation(centerPoint)
                        // Needs showMarker to have run first; with several buildings, the last one
                        // decides the marker position.
                        mMarker!!.position = centerGeo
                    }
                }
            }
        })
        mBuildingSearch.requestBuilding(option)
    }

    /**
     * 显示提示信息Dialog
     */
    private fun showTipsDialog(content: String) {
        // Not cancelable and with a single dismiss button, so the user must acknowledge the tip.
        CmAlertDialog(this).getInstance()
            .setCancelable(false)
            .setTitle("提示")
            .setMessage(content)
            .setNegativeButton(
                "我知道了"
            ) { dialog, which -> dialog.dismiss() }
            .create().show()
    }

    /**
     * 显示加载动态
     */
    private fun showLoadingView(massage: String) {
        // While the loading view is already visible, a new message does not replace the old one.
        if (loadingLayout.visibility == View.VISIBLE) {
            return
        }
        loadingLayout.visibility = View.VISIBLE
        loadingMessage.text = massage
    }

    /**
     * 隐藏加载动画
     */
    private fun hideLoadingView() {
        loadingLayout.visibility = View.GONE
    }

    /**
     * 在地图添加当前定位点()
     */
    private fun addNowLocationMarker(
        location: TrajectoryPointEntity?,
        zoom: Float = 19.5f) {
        // Hidden first, so even a null point ends the loading state.
        hideLoadingView() //隐藏加载动态
        if (location == null) {
            return
        }

        // loc_time is in seconds; the ×1000 stores milliseconds for the next staleness comparison.
        mLastLocationTime = location.loc_time * 1000

        /*** 更新时间显示 */
        try {
            // A failure while formatting the interval is logged and does not stop the marker from
            // being drawn.
            val interval: String = UtStringHelper.getInterval(Date(location.loc_time * 1000))
            mTvLocationStatus.text = "最近更新：$interval"
            mTvLocationStatus.setTextColor(ContextCompat.getColor(this, R.color.main_text))
            mTvGPSStatus.visibility = View.GONE
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        upGuardianStyle()

        val point = LatLng(location.latitude, location.longitude)
        mLatitude = location.latitude
        mLongitude = location.longitude

        // 存储地理信息
        try {
            val aMapJson: String = Gson().toJson(location)
            // The point is cached as JSON in MMKV under a key built from "AMapCacheData" and the
            // device id.
            MMKVUtils.getInstance().encode("AMapCacheData" + AccountManager.getInstance().deviceId, aMapJson)
            isNullData = false
            // 格式化时间
            if (location.loc_time != 0L) {
                // 毫秒转化成时间
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
                // Formatting and parsing back with a second-precision pattern turns loc_time ×
                // 1000 into a Date for the interval title; any failure clears the title.
                val result: String = sdf.format(location.loc_time * 1000)
                val dateTime: Date? = sdf.parse(result)
                if (dateTime != null) {
                    mInfoWindowTitle = UtDateHelper.getInterval(dateTime)
                }
            }
        } catch (e: java.lang.Exception) {
            mInfoWindowTitle = ""
        }
        // 纬度或经度为0时认为是无效数据,不显示到地图上
        if (mLatitude != 0.0 && mLongitude != 0.0) {
            // A point with zero latitude or zero longitude is treated as invalid and is neither
            // drawn nor centred.
            showMarker(point)
            moveLocationCamera(point, zoom)
        }
    }

    private fun showMarker(mPoint: LatLng? = null) {
        // Without an argument, the marker falls back to the last stored mLatitude and mLongitude.
        val point: LatLng = mPoint ?: LatLng(mLatitude, mLongitude)
        //构建Marker图标
        val bitmap: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_point)
        // The info-window view is created once and refilled on every call.
        if (null == infoWindow) {
            infoWindow = LayoutInflater.from(this).inflate(R.layout.layout_info_window, null)
        }
        getInfoWindow(infoWindow!!)
        // The icon is centred on the coordinate, and the info window is shown 10 pixels above it.
        val option: OverlayOptions = MarkerOptions()
            .position(point) //必传参数
            .icon(bitmap) //必传参数
            .anchor(0.5f, 0.5f) //marker图片的中心点，定位图标的位置点
            .draggable(false).flat(false)
            .infoWindow(InfoWindow(infoWindow, point, 10)) //infoWindow：需要显示的InfoWindow对象；position：InfoWindow显示的地理位置；yOffset：InfoWindow Y轴偏移量

        //先清除图层
        mapView.map.clear()
        //在地图上添加Marker，并显示
        val overlay: Overlay = mapView.map.addOverlay(option)
        // map.clear() has already removed every overlay, so there is at most one marker, and any
        // building overlays are gone; mMarker always points at the newest marker.
        mMarker = overlay as Marker
    }

    private fun getInfoWindow(infoWindow: View) {
        val babyIcon = infoWindow.findViewById<RoundedImageView>(R.id.baby_icon)
        val tvInfo = infoWindow.findViewById<TextView>(R.id.tv_info)
        val ivWhiteBubble = infoWindow.findViewById<ImageView>(R.id.iv_white_bubble)
        val currentBaby: AccountBaby? = AccountManager.getInstance().currentBaby
        // With no current baby, the reused view keeps whatever avatar and name it showed before.
        if (currentBaby == null) {
            return
        }
        UtImageLoader.displayImage(
            this,
            currentBaby.avatarUrl,
            babyIcon,
            R.drawable.icon_baby_device_def
        )
        tvInfo.text = currentBaby.name
    }

    /**
     * 导航Dialog
     */
    private fun showDialog() {
        val context: Context = this
        val view: View = LayoutInflater.from(context).inflate(R.layout.mode_change_dialog, null)
        val close = view.findViewById<TextView>(R.id.cancel)
        val voice = view.findViewById<RecyclerView>(R.id.r_pattern)
        // The sheet offers two entries, and the item's name decides which navigation app is
        // launched.
        val voiceModels: MutableList<VoiceModels> = ArrayList()
        val gdModels = VoiceModels()
        gdModels.setName("百度地图")
        voiceModels.add(gdModels)
        val bdModels = VoiceModels()
        bdModels.setName("高德地图")
        voiceModels.add(bdModels)
        val lightAdp = RecycleAdapterVoice(R.layout.adapter_light_info_item_view, voiceModels, true)
        voice.layoutManager = LinearLayoutManager(context)
        voice.adapter = lightAdp
        val dialog: DialogPlus = DialogPlus.newDialog(context)
            .setContentHolder(ViewHolder(view))
            .setGravity(Gravity.BOTTOM)
            .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
            .create()
        dialog.show()
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        // The sheet is dismissed first, so it closes even when navigation is refused.
        lightAdp.setOnItemClickListener { adapter, _, position ->
            dialog.dismiss()
            val models: VoiceModels = adapter.data[position] as VoiceModels
            // Navigation is refused while no address has been resolved.
            if (mLatitude == -1.0 || mLongitude == -1.0 || mAddress == null) {
                UtToast.showErrorToast(this@BaiduMapHomeActivity, "定位失败，请稍后再试试吧！")
                return@setOnItemClickListener
            }
            // Any name other than the Baidu entry goes to the Gaode path.
            if (models.getName().equals("百度地图")) {
                goBaiduMap()
            } else {
                goGaodeMap()
            }
        }
    }

    /**
     * 跳转到高德地图
     */
    private fun goGaodeMap() {
        val context: Context = this
        // Launches only when the Gaode app package is installed; otherwise a toast is shown.
        if (UtApplicationHelper.isInstallApk(context, "com.autonavi.minimap")) {
            // 将百度地图坐标--》高德坐标
            val newLa = bdConvertGd(mLatitude, mLongitude)
            LogUtils.d("转换结果！latitude -> " + newLa.latitude + " ,longitude -> " + newLa.longitude)

            //将功能Scheme以URI的方式传入data
            val uri: Uri =
                Uri.parse("amapuri://route/plan/?did=0&dlat=" + newLa.latitude + "&dlon=" + newLa.longitude + "&dname=" + mAddress + "&dev=0&t=0")
            val intent = Intent()
            // The route is opened through a VIEW intent carrying the amapuri scheme URI built
            // above.
            intent.action = "android.intent.action.VIEW"
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data = uri
            startActivity(intent) //启动调用
        } else {
            //未安装
            UtToast.showErrorToast(context, "您还未安装高德地图哦！")
        }
    }

    /**
     * 百度坐标转高德坐标
     */
    private fun bdConvertGd(latitude: Double, longitude: Double): LatLng {
        val bd_lat: Double
        val bd_lon: Double
        // Works in scaled radians: x_pi is π × 3000 / 180.
        val x_pi = 3.14159265358979324 * 3000.0 / 180.0
        // Shifts the point by fixed offsets, then below takes its polar radius z and angle theta,
        // each nudged by a small sine or cosine term.
        val x = longitude - 0.0065
        val y = latitude - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * x_pi)
        val theta = atan2(y, x) - 0.000003 * cos(x * x_pi)
        // Converts the adjusted polar form back to longitude and latitude, which are returned as a
        // LatLng.
        bd_lon = z * cos(theta)
        bd_lat = z * sin(theta)
        return LatLng(bd_lat, bd_lon)
    }

    /**
     * 跳转到百度地图
     */
    private fun goBaiduMap() {
        // 当前位置
        val start = LatLng(appLatitude, appLongitude)
        // 设备位置
        val end = LatLng(mLatitude, mLongitude)
        // The route runs from the phone's own fix to the device's last drawn point, with mAddress
        // as the destination name.
        try {
            val option = RouteParaOption()
                .startPoint(start)
                .startName("当前位置")
                .endPoint(end)
                .endName(mAddress)
            // Opens driving directions; the route-plan state is released again in onResume when
            // the user returns.
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(option, this)
        } catch (e: IllegalNaviArgumentException) {
            // Bad route arguments show a toast and release the route-plan state at once.
            UtToast.showErrorToast(this, "启动地图失败！")
            BaiduMapRoutePlan.finish(this)
        }
    }
}
