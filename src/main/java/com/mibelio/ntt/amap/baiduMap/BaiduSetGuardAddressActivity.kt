/*
 * Lets the user pick a guard location of a given type on a Baidu map, choose a fence radius, and
 * save both to the server. On start it fetches any saved guard, then takes one device location
 * fix; a saved coordinate replaces that fix, and the marker, fence circle, zoom and camera are set
 * from the result. Map taps, POI taps and search results then move the shared
 * mLatitude/mLongitude, which the marker, fence, camera and save step all read. The fence radius
 * in metres is always the seek bar progress plus 100. A one-shot flag on the geocoder listener
 * decides whether the next reverse-geocode result overwrites the address label.
 */
package com.mibelio.ntt.amap.baiduMap

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.sug.SuggestionResult
import com.mibelio.ntt.BaseActivity
import com.mibelio.ntt.R
import com.mibelio.ntt.amap.baiduMap.location.MyLocationListener
import com.mibelio.ntt.amap.baiduMap.location.OnLocationListener
import com.mibelio.ntt.customui.CmAlertDialog
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.model.location.MLocationEntity
import com.mibelio.ntt.model.rn.ReactFuncEvent
import com.mibelio.ntt.net.http.BenewApi
import com.mibelio.ntt.net.retrofit.BenewBaseObserver
import com.mibelio.ntt.util.viewById
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.blankj.utilcode.util.LogUtils
import com.github.siyamed.shapeimageview.RoundedImageView
import org.greenrobot.eventbus.EventBus

/**
 * Also listens to map status changes, so the zoom the user settles on is kept in mZoomSize.
 */
class BaiduSetGuardAddressActivity : BaseActivity(), BaiduMap.OnMapStatusChangeListener {

    private val mMapView by viewById<MapView>(R.id.address_amap_view)
    private val mTvSearchAddress by viewById<TextView>(R.id.tv_search_address)
    private val mBabyLocation by viewById<TextView>(R.id.baby_location)
    private val mFenceRangeBar by viewById<SeekBar>(R.id.fence_range_bar)
    private val mTvFenceRange by viewById<TextView>(R.id.tv_fence_range)

    /**
     * Working centre shared by the marker, fence, camera and save step; it stays 0.0 until a
     * location fix, saved coordinate or tap sets it.
     */
    private var mLatitude: Double = 0.0
    private var mLongitude: Double = 0.0

    /**
     * City sent to the search screen; set by the location fix and by reverse-geocode results.
     */
    private var mCity: String? = null

    /**
     * Sent to both guard requests and picks the search keyword; any value other than "FAMILY"
     * searches for "小学".
     */
    private var guardType: String = "FAMILY"

    //地理用来搜索地址的
    private var mGeoCoder: GeoCoder? = null

    private var locationClient: LocationClient? = null
    private var locationListener: MyLocationListener? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_baidu_set_guard_address
    }

    /**
     * Inflated once in showMarker and reused for every marker, so edits to its text persist
     * between markers.
     */
    private var infoWindow: View? = null
    /**
     * Only the latest fence circle; setFence removes it before adding a new one, so one circle is
     * shown at a time.
     */
    private var fenceOverlay: Overlay? = null

    /**
     * Zoom used by moveLocationCamera; initZoomSize overwrites it from the radius, and
     * onMapStatusChangeFinish overwrites it with the user's zoom.
     */
    private var mZoomSize = 18.0f
    /**
     * Starts blank, so until a guard or drag sets it, getInfoWindow falls back to the slider
     * radius (progress 300 gives "400米").
     */
    private var mInfoWindowTitle = "   "

    /**
     * Order matters: listeners and the geocoder are set up before the fetch, whose callbacks start
     * the location request.
     */
    override fun loadView() {
        val title = intent.getStringExtra("title") ?: ""
        guardType = intent.getStringExtra("guardType") ?: "FAMILY"
        setBaseActionBarView(title, setUserNameColor())

        initView()
        initMapOptions()
        getBabyGuard()

        // When neither GPS nor network location is on, only a notice is shown and the search
        // button gets no click handler; the map and location setup above still run.
        if (!isLocServiceEnable(this)) {
            CmAlertDialog(this).getInstance()
                .setTitle(R.string.tips_title)
                .setCancelable(false)
                .setMessage("开启手机定位功能即可正常使用！")
                .setNegativeButton("确定") { dialog, which ->
                    dialog.dismiss()
                }
                .create().show()

        } else {
            setOnClickListener()
        }
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
        // Unregisters the listener before stopping the client, so a pending callback cannot reach
        // this destroyed activity.
        locationListener?.let { locationClient?.unregisterLocationListener(it) }
        locationClient?.stop()
    }

    /**
     * 定位配置
     */
    private fun initLocationOption() {
        // Privacy consent is set before the client is constructed.
        LocationClient.setAgreePrivacy(true)
        val mLocationClient = LocationClient(this)
        locationClient = mLocationClient

        //声明LocationClientOption对象
        val option = LocationClientOption()
        //注册监听函数
        val myLocationListener = MyLocationListener()
        myLocationListener.setOnLocationListener(object : OnLocationListener {
            // Runs once per fix; stopping the client here limits setup to the first fix.
            override fun onLocation(latitude: Double, longitude: Double, city: String?) {
                LogUtils.d("定位地址 map:${latitude} ${longitude}")
                mLocationClient.stop()

                mLatitude = latitude
                mLongitude = longitude
                mCity = city

                // A saved guard overrides the device fix: its coordinate moves the centre, while
                // mCity keeps the device's city.
                mLocationEntity?.let { loc ->
                    if (loc.coordinate != null) {
                        loc.coordinate?.apply {
                            // Casts need Double values under "latitude" and "longitude", the keys
                            // and types written by onActionBarMenuViewClick.
                            this@BaiduSetGuardAddressActivity.mLatitude = get("latitude") as Double
                            this@BaiduSetGuardAddressActivity.mLongitude = get("longitude") as Double
                        }
                    }

                    // Maps the saved radius to slider progress (radius = progress + 100): 0 (none
                    // set) gives 300, i.e. 400 m; 100 gives 0; 250 gives 150.
                    mFenceRangeBar.progress = when (loc.radius) {
                        0 -> 300
                        100 -> 0
                        else -> loc.radius - 100
                    }
                }

                // Draws marker and fence first, then derives zoom from the radius before the
                // camera moves and a reverse geocode is requested.
                showMarker()
                initZoomSize(mFenceRangeBar.progress + 100)
                moveLocationCamera()
                initFenceRange()
            }
        })
        mLocationClient.registerLocationListener(myLocationListener)
        locationListener = myLocationListener
        //定位模式  高精度定位模式：这种定位模式下，会同时使用网络定位和GPS定位，优先返回最高精度的定位结果；
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        //坐标系类型  国测局经纬度坐标系 ：gcj02 国测局墨卡托坐标系 ：gcj02mc   百度墨卡托坐标系 ：bd09   百度经纬度坐标系 ：bd09ll（本方法设置该值） WGS84经纬度坐标系 ：wgs84
        option.setCoorType("bd09ll")
        //扫描间隔(单位：毫秒)。 设置发起定位请求的间隔，int类型，单位ms ，默认值：0（单次定位） 如果设置为0，则代表单次定位，即仅定位一次，默认设置为0。
        option.setScanSpan(0)
        //地址信息：设置是否需要地址信息，默认为无地址。
        option.setIsNeedAddress(true)
        //地址描述：设置可以获取地址描述，默认为无描述。
        //地址描述 您可通过该字段获取一段描述当前位置的信息
        option.setIsNeedLocationDescribe(true)
        //是否使用设备方向：SDK无法提供方向的情况下，是否使用设备方向（比如来自手机的方向传感器或者车机的航向角）作为定位结果的方向，对地图态可用。
        option.setNeedDeviceDirect(false)
        //关闭位置更新提醒
        option.setLocationNotify(false)
        //停止定位时是否保留定位服务进程
        option.setIgnoreKillProcess(true)
        //是否需要位置描述：设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationDescribe(true)
        //是否需要 POI 信息 设置是否需要 POI 结果，可以在 BDLocation.getPoiList 里得到。
        option.setIsNeedLocationPoiList(true)
        //不忽略缓存异常
        option.SetIgnoreCacheException(false)
        //是否开启 gps 定位。
        option.setOpenGps(true)
        //是否需要高度信息。
        option.setIsNeedAltitude(false)
        //开启自动回调定位模式
        option.setOpenAutoNotifyMode()
        //自动回调的时间间隔、距离和灵敏度
        option.setOpenAutoNotifyMode(3000, 1, 1)

        mLocationClient.locOption = option
        //调用LocationClient的start()方法，便可发起定位请求
        mLocationClient.start()

        // With no saved address, the first reverse-geocode result fills the address label.
        if (mLocationEntity?.address.isNullOrEmpty()) {
            onGetGeoCoderResultListener.setChangeAddressEnable()
        }
    }

    /**
     * Zoom steps down as the fence grows so the circle fits: 300 or 400 gives 17.5, 500 gives 17,
     * 650 gives 16.5, 800 gives 16.
     */
    private fun initZoomSize(radius: Int) {
        mZoomSize = when {
            radius <= 400 -> 17.5f
            radius in 401..550 -> 17f
            radius in 551..700 -> 16.5f
            else -> 16f
        }
    }

    private fun initMapOptions() {
        mMapView.map.mapType = BaiduMap.MAP_TYPE_NORMAL
        mMapView.showZoomControls(false)

        val uiSettings = mMapView.map.uiSettings
        uiSettings.isCompassEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        uiSettings.isOverlookingGesturesEnabled = false

    }

    /**
     * Animates to the centre at mZoomSize. By default it also requests a reverse geocode, which
     * updates the label only if the listener's flag is set.
     */
    private fun moveLocationCamera(isGetGeoCoder: Boolean = true) {
        LogUtils.d("当前缩放级别 $mZoomSize ", "中心点 $mLatitude , $mLongitude")

        val mPoint = LatLng(mLatitude, mLongitude)
        mMapView.map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(mPoint, mZoomSize));

        if (isGetGeoCoder)
            mGeoCoder?.reverseGeoCode(ReverseGeoCodeOption().location(mPoint))
    }

    /**
     * 初始化view
     */
    private fun initView() {
        // 点击事件
        mMapView.map.setOnMapClickListener(mapClickListener)

        // The geocoder is created here, so moveLocationCamera's reverse geocode does nothing
        // before initView runs.
        mGeoCoder = GeoCoder.newInstance()
        mGeoCoder?.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener)

        mMapView.map.setOnMapStatusChangeListener(this)
    }

    private fun setOnClickListener() {
        mTvSearchAddress.setOnClickListener {
            // Search keyword depends on guard type; the current city and centre are passed so the
            // search runs near the marker.
            val keyword = if (guardType == "FAMILY") "小区" else "小学"
            val intent = Intent(this, BaiduSearchAroundActivity::class.java)
                //城市名
                .putExtra("city", mCity)
                //关键字
                .putExtra("keyword", keyword)
                .putExtra("latitude", mLatitude)
                .putExtra("longitude", mLongitude)

            startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private val REQUEST_CODE = 17
    /**
     * Acts only when the returned result code equals REQUEST_CODE (17); the "tip" extra carries
     * the chosen suggestion, whose point becomes the new centre.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == REQUEST_CODE) {
            data?.let {
                val tip = it.getParcelableExtra<SuggestionResult.SuggestionInfo>("tip")
                tip?.apply {
                    mLatitude = pt.latitude
                    mLongitude = pt.longitude
                    moveLocationCamera()
                    showMarker()
                    // Arms the flag so the reverse-geocode result for the new point replaces the
                    // address label.
                    onGetGeoCoderResultListener.setChangeAddressEnable()
                }
            }
        }

    }

    /**
     * 初始化范围
     */
    private fun initFenceRange() {
        // A saved non-zero radius gets its fence drawn again here.
        mLocationEntity?.let {
            if (it.radius != 0) {
                setFence()
            }
        }
        mTvFenceRange.text = "范围：${mFenceRangeBar.progress + 100}米"
        mFenceRangeBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Redraws the circle on every progress step so the fence follows the drag live; zoom
            // and camera wait for the release.
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                mTvFenceRange.text = "范围：${i + 100}米"
                setFence()
                LogUtils.d("onProgressChanged --> $i")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    LogUtils.d("onStopTrackingTouch  seekBar --> ${it.progress}")

                    // On release the radius sets the zoom and the info-window text, then the
                    // camera recentres. Example: progress 450 gives 550 m, zoom 17, "550米".
                    val p = it.progress + 100
                    initZoomSize(p)
                    mInfoWindowTitle = "${p}米"

                    infoWindow?.findViewById<TextView>(R.id.tv_info)?.text = mInfoWindowTitle
                    setFence()
                    moveLocationCamera()
                }
            }
        })
    }

    private var mLocationEntity: MLocationEntity? = null

    /**
     * Builds the action-bar "保存" label with its colour spanned over the whole text; tapping it
     * runs onActionBarMenuViewClick.
     */
    private fun setUserNameColor(): SpannableStringBuilder {
        return SpannableStringBuilder()
            .append("保存").also {
            it.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_text)),
                0, it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Both outcomes end in initLocationOption, so location setup runs whether or not a saved guard
     * arrives.
     */
    private fun getBabyGuard() {
        setBaseViewState(VIEW_STATE_LOADING)
        BenewApi.getInstance().getBabyGuard(
            1, guardType,
            object : BenewBaseObserver<MLocationEntity>() {
                override fun onSuccess(data: MLocationEntity?) {
                    setBaseViewState(VIEW_STATE_NORMAL)
                    mLocationEntity = data

                    mLocationEntity?.let {
                        // A saved address fills the label, and the info-window title uses its
                        // radius, or "100米" when the radius is 0.
                        if (it.address != null) {
                            mBabyLocation.text = it.address
                            mInfoWindowTitle =
                                "${if (it.radius == 0) 100 else it.radius}米"
                        }
                    }
                    initLocationOption()
                }

                override fun onFailure(error: ResponseError) {
                    setBaseViewState(VIEW_STATE_NORMAL)
                    initLocationOption()
                }
            }
        )
    }

    /**
     * Builds the request from the current screen state: trimmed label text, centre, guard type and
     * slider radius.
     */
    override fun onActionBarMenuViewClick() {
        // With no guard fetched (none saved yet, or the fetch failed), a new one is saved.
        (mLocationEntity ?: MLocationEntity().also { mLocationEntity = it }).apply {
            address = mBabyLocation.text.toString().trim { it <= ' ' }
            // Keys match those read back in the location callback when the saved guard is loaded
            // again.
            coordinate = hashMapOf<String, Any>("longitude" to mLongitude, "latitude" to mLatitude)
            guardType = this@BaiduSetGuardAddressActivity.guardType
            radius = mFenceRangeBar.progress + 100
        }

        showLoadingDialog("正在提交数据……", false)
        BenewApi.getInstance().postBabyGuard(
            1, mLocationEntity,
            object : BenewBaseObserver<MLocationEntity>() {
                // On success broadcasts NOTIFY_LOCATION_ADDRESS_SETTING on the default EventBus
                // and closes; on failure only the dialog closes and the user stays on the screen.
                override fun onSuccess(data: MLocationEntity?) {
                    dismissLoadingDialog()
                    val event = ReactFuncEvent().apply {
                        eventType = "NOTIFY_LOCATION_ADDRESS_SETTING"
                    }
                    EventBus.getDefault().post(event)
                    finish()
                }

                override fun onFailure(error: ResponseError) {
                    dismissLoadingDialog()
                }
            }
        )
    }

    /**
     * 在地图上标记地点
     */
    private fun showMarker(mPoint: LatLng? = null) {
        // Uses the explicit point when given (POI taps), otherwise the current centre.
        val point = mPoint ?: LatLng(mLatitude, mLongitude)
        val mIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_point)

        if (infoWindow == null)
            infoWindow = LayoutInflater.from(this).inflate(R.layout.layout_info_window, null)

        getInfoWindow(infoWindow!!)

        val options = MarkerOptions()
            .position(point)
            .icon(mIcon)
            .draggable(false)
            .flat(false)
            .infoWindow(InfoWindow(infoWindow, point, 10))

        // clear() removes all overlays, including the old marker and circle, so the fence is
        // redrawn at the new point after the marker is added.
        mMapView.map.clear()
        mMapView.map.addOverlay(options)

        setFence(point)//这里掉用的是和范围圈同一类型的方法
    }

    /**
     * 填充地图标点上的信息窗口
     */
    private fun getInfoWindow(infoWindow: View) {
        val iconBaby: RoundedImageView = infoWindow.findViewById(R.id.baby_icon)
        val tvInfo: TextView = infoWindow.findViewById(R.id.tv_info)
        val imageWhiteBubble: ImageView = infoWindow.findViewById(R.id.iv_white_bubble)
        AccountManager.getInstance().currentBaby?.apply {
            UtImageLoader.displayImage(
                this@BaiduSetGuardAddressActivity,
                avatarUrl,
                iconBaby,
                R.drawable.icon_baby_device_def
            )

            tvInfo.text =
                if (mInfoWindowTitle.isBlank()) "${mFenceRangeBar.progress + 100}米" else mInfoWindowTitle
        }
    }

    /**
     * 设置电子围栏圆
     */
    private fun setFence(mPoint: LatLng = LatLng(mLatitude, mLongitude)) {
        fenceOverlay?.remove()

        val radius = mFenceRangeBar.progress + 100 // 单位：米
        LogUtils.d("电子围栏的半径:$radius")

        // A filled circle with a transparent, zero-width stroke, so only the fill marks the fence.
        val circleOptions = CircleOptions()
            .center(mPoint)
            .radius(radius)
            .fillColor(ContextCompat.getColor(this, R.color.orange_type_2))
            .stroke(Stroke(ContextCompat.getColor(this, R.color.transparent), 0))

        fenceOverlay = mMapView.map.addOverlay(circleOptions)
    }

    /**
     * Records the zoom after gestures or animations, so later recentring keeps it until the radius
     * changes it.
     */
    override fun onMapStatusChangeFinish(p0: MapStatus) {
        mZoomSize = p0.zoom
    }

    override fun onMapStatusChangeStart(p0: MapStatus?) {
    }

    override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {
    }

    override fun onMapStatusChange(p0: MapStatus?) {
    }

    // 地图单击事件
    private val mapClickListener = object : BaiduMap.OnMapClickListener {
        // A blank-map tap moves the centre and asks the next reverse-geocode result to supply the
        // address.
        override fun onMapClick(llClick: LatLng?) {
            llClick?.apply {
                this@BaiduSetGuardAddressActivity.mLatitude = latitude
                this@BaiduSetGuardAddressActivity.mLongitude = longitude
                showMarker()

                moveLocationCamera()

                onGetGeoCoderResultListener.setChangeAddressEnable()//反地理编码回调时更新地址
            }
        }

        // A POI tap uses the POI name as the address and skips the reverse geocode, so the label
        // keeps that name.
        override fun onMapPoiClick(point: MapPoi?) {
            point?.apply {
                this@BaiduSetGuardAddressActivity.mLatitude = position.latitude
                this@BaiduSetGuardAddressActivity.mLongitude = position.longitude
                showMarker(position)

                mBabyLocation.text = name

                moveLocationCamera(false)
            }
        }
    }

    // 地理编码结果回调
    private val onGetGeoCoderResultListener = object : OnGetGeoCoderResultListener {
        // One-shot: set by setChangeAddressEnable, cleared by the next reverse-geocode result, so
        // only the result after a deliberate move rewrites the label.
        private var changeAddressWhenGetReverseGeo = false
        fun setChangeAddressEnable() {
            changeAddressWhenGetReverseGeo = true
        }

        override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
            LogUtils.d("反地理编码回调 -> ${result?.address}")

            // The flag is cleared even when the result is null, so a failed lookup does not leave
            // it armed for a later slider recentre.
            if (changeAddressWhenGetReverseGeo) {
                changeAddressWhenGetReverseGeo = false
                result?.apply {
                    this@BaiduSetGuardAddressActivity.mCity = addressDetail.city
                    mBabyLocation.text = address
                }

            }
        }

        override fun onGetGeoCodeResult(result: GeoCodeResult?) {
        }
    }

    /**
     * 判断定位服务（GPS或网络）是否打开
     */
    private fun isLocServiceEnable(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps =
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) // 判断GPS是否正常启动
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) // 判断网络是否正常启动
        return gps || network
    }

}
