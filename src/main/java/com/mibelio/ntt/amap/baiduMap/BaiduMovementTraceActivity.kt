/*
 * Shows a device's movement trace for one of the last ten days on a Baidu map and lets the user
 * turn location tracking on or off. Picking a day runs update(), which asks the backend to upload
 * that date's traces. When that succeeds, queryTrace either reuses the per-day cache mData or
 * fetches the track over OkHttp, and drawPolyLine draws the line, the start and end markers and a
 * moving marker. moveLooper animates that marker on its own thread and posts position changes
 * through the main-looper Handler; the thread is interrupted when the day changes and on destroy.
 * The tracking switch reads and writes either a device setting or the parents config, depending on
 * device checks, and isOpenLocation mirrors what the server returns.
 */
package com.mibelio.ntt.amap.baiduMap

import android.annotation.SuppressLint
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget
import com.mibelio.ntt.AppData
import com.mibelio.ntt.BaseActivity
import com.mibelio.ntt.DeviceTypeUtils
import com.mibelio.ntt.R
import com.mibelio.ntt.customui.CmAlertDialog
import com.mibelio.ntt.manager.account.AccountManager
import com.mibelio.ntt.manager.device.DeviceInfoManager
import com.mibelio.ntt.model.ResponseError
import com.mibelio.ntt.model.TrajectoryEntity
import com.mibelio.ntt.model.TrajectoryPointEntity
import com.mibelio.ntt.model.location.LocationEvent
import com.mibelio.ntt.model.setting.SettingValue
import com.mibelio.ntt.net.http.BenewApi
import com.mibelio.ntt.net.retrofit.BenewBaseObserver
import com.mibelio.ntt.util.UtConfig
import com.mibelio.ntt.util.UtDeviceVersionManager
import com.mibelio.ntt.util.UtMapGetter
import com.mibelio.ntt.util.UtToast
import com.mibelio.ntt.util.imageLoad.UtImageLoader
import com.mibelio.ntt.util.viewById
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.github.siyamed.shapeimageview.RoundedImageView
import com.google.gson.Gson
import java.io.IOException
import java.util.TimeZone
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class BaiduMovementTraceActivity: BaseActivity() {
    /**
     * Its lifecycle is forwarded by hand in onResume, onPause and onDestroy.
     */
    private val mMapView by viewById<MapView>(R.id.trace_amap_view)
    private val mLocationLayout by viewById<LinearLayout>(R.id.ll_location) //定位
    private val mTvToday: TextView by viewById(R.id.tv_today) //今天
    private val mTvYesterday: TextView by viewById(R.id.tv_yesterday) // -1
    private val mTvTomorrow: TextView by viewById(R.id.tv_tomorrow) // +1
    private val mBtnLocationSwitch: Button by viewById(R.id.btn_location) // 轨迹开关
    private val mTvTraceTips: TextView by viewById(R.id.tv_trace_tips)
    private val mTvTraceStatus: TextView by viewById(R.id.tv_trace_status)
    /**
     * How many days back from today is shown: 0 is today and maxDay - 1 (9) is the oldest. It is
     * also the key into mData.
     */
    private var day = 0
    /**
     * Inflated once in showMarker and reused for every moving marker that is created later.
     */
    private var infoWindow: View? = null
    /**
     * Changed only from server responses, never when the user taps. It picks the dialog text and
     * the value the switch sends.
     */
    private var isOpenLocation = false //是否开启定位
    /**
     * Created in initUi on the main looper. moveLooper posts rotation and position updates through
     * it, and while it is null those posts are skipped.
     */
    private var mHandler: Handler? = null
    /**
     * The animated marker. showMarker replaces it each time a track is drawn.
     */
    private var mMoveMarker: Marker? = null
    /**
     * The animation thread. It is interrupted when the user changes day and in onDestroy.
     */
    private var mThread: Thread? = null
    /**
     * Milliseconds the animation thread sleeps between marker steps.
     */
    private val TIME_INTERVAL = 5L // 移动的时间间隔
    /**
     * Length of one marker step along a segment, in degrees. getXMoveDistance and getYMoveDistance
     * split it into longitude and latitude parts.
     */
    private val DISTANCE = 0.000005 // 移动的距离
    /**
     * Number of selectable days, so day stays in 0..9.
     */
    private val maxDay = 10
    /**
     * Tracks that loaded with at least one point, keyed by day offset, so going back to a day
     * skips the HTTP request. Nothing removes entries while the activity lives.
     */
    private val mData = mutableMapOf<Int, TrajectoryEntity>()

    @SuppressLint("SetTextI18n")
    override fun loadView() {
        // initUi creates mHandler before update() starts the async load, so the handler exists by
        // the time a track is animated.
        initViewOnClickListener()
        initMapOptions()
        initUi()
        update()
    }

    private fun initViewOnClickListener() {
        mTvYesterday.setOnClickListener(onClickListener)
        mTvTomorrow.setOnClickListener(onClickListener)
        mBtnLocationSwitch.setOnClickListener(onClickListener)
    }

    private fun initUi() {
        setBaseActionBarView("运动轨迹")
        mHandler = Handler(mainLooper)
        getLocationStatus()
    }

    private fun initMapOptions() {
        mMapView.map.mapType = BaiduMap.MAP_TYPE_NORMAL
        mMapView.showZoomControls(false)
        val uiSettings = mMapView.map.uiSettings
        uiSettings.isCompassEnabled = false
        uiSettings.isRotateGesturesEnabled = false//地图不可旋转
        uiSettings.isOverlookingGesturesEnabled = false//不同时检测俯视及旋转手势。
    }

    @SuppressLint("SetTextI18n")
    private fun update() {
        // Sets the three date labels for the chosen day. Day 0 hides the right label, the oldest
        // day hides the left one, and any other day shows both. For day = 3 the centre label is
        // the date three midnights back, the left one four back and the right one two back.
        // substring(5) cuts "yyyy-" and leaves "MM-dd".
        when (day) {
            0 -> {
                mTvTomorrow.visibility = View.INVISIBLE
                mTvToday.text = "今天"
                mTvYesterday.visibility = View.VISIBLE
                // 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day before local midnight,
                // meaning yesterday's date.
                val date = TimeUtils.millis2String(getZeroClockTimestamp() - 24 * 60 * 60 * 1000, "yyyy-MM-dd")
                LogUtils.d("转换结构 --》 ${date}", getZeroClockTimestamp() - 24 * 60 * 60 * 1000)
                mTvYesterday.text = date.substring(5)
            }
            maxDay - 1 -> {
                mTvTomorrow.visibility = View.VISIBLE
                mTvYesterday.visibility = View.INVISIBLE
                mTvToday.text = TimeUtils.millis2String(getZeroClockTimestamp() - day * 24 * 60 * 60 * 1000, "yyyy-MM-dd").substring(5)
                mTvTomorrow.text = TimeUtils.millis2String(getZeroClockTimestamp() - (day - 1) * 24 * 60 * 60 * 1000, "yyyy-MM-dd").substring(5)
            }
            else -> {
                mTvTomorrow.visibility = View.VISIBLE
                mTvYesterday.visibility = View.VISIBLE
                val today = TimeUtils.millis2String(getZeroClockTimestamp() - day * 24 * 60 * 60 * 1000, "yyyy-MM-dd")
                val yesterday = TimeUtils.millis2String(getZeroClockTimestamp() - (day + 1) * 24 * 60 * 60 * 1000, "yyyy-MM-dd")
                val tomorrow = TimeUtils.millis2String(getZeroClockTimestamp() - (day - 1) * 24 * 60 * 60 * 1000, "yyyy-MM-dd")
                mTvTomorrow.text = tomorrow.substring(5)
                mTvYesterday.text = yesterday.substring(5)
                mTvToday.text = today.substring(5)
            }
        }
        // The chosen day's date is sent for upload. Only a successful upload leads to queryTrace.
        // On failure just a toast appears and the previous overlays stay on the map.
        val date = TimeUtils.millis2String(getZeroClockTimestamp() - day * 24 * 60 * 60 * 1000, "yyyy-MM-dd")
        BenewApi.getInstance().uploadLocationTraces(date, object : BenewBaseObserver<Any>() {
            override fun onSuccess(t: Any?) {
                Timber.d("运动轨迹 update success")
                queryTrace()
            }

            override fun onFailure(t: ResponseError?) {
                super.onFailure(t)
                UtToast.showToast(t?.errorDetail?.detail ?: "查询运动轨迹失败，请重试")
                Timber.d("运动轨迹 update onFailure: ${t?.errorDetail?.detail}")
            }
        })

    }

    /**
     * Returns the latest local midnight in epoch ms by taking away the ms that have passed since
     * midnight. Example: with a +8 h raw offset (28,800,000 ms) at 01:00 local time, (currentTime
     * + offset) % 86,400,000 = 3,600,000, so the result is one hour earlier. It uses the zone's
     * raw offset without any daylight-saving shift.
     */
    private fun getZeroClockTimestamp(): Long {
        val currentTime = System.currentTimeMillis()
        val timeZone = TimeZone.getDefault()
        val offset = timeZone.rawOffset
        return currentTime - (currentTime + offset) % (1000 * 60 * 60 * 24)
    }

    private fun queryTrace() {
        // A cached day is drawn at once, with no network call and no loading dialog.
        if (mData.containsKey(day)) {
            val entity = mData[day]
            drawPolyLine(entity?.points)
        } else {
            val tag = 0
            val serviceId = AppData.BAIDU_MAP_SERVICE_ID_OLED
            val entityName = AccountManager.getInstance().deviceId.toString()
            // The query window is in epoch seconds and covers one local day. For day = 2,
            // startTime is the midnight two days back and endTime is 86,400 s later, the next
            // midnight.
            val startTime = getZeroClockTimestamp() / 1000 - day * 24 * 60 * 60
            val endTime = startTime + 24 * 60 * 60
            val pageIndex = 1
            // Only page 1 is requested, so at most 300 points of the day are drawn.
            val pageSize = 300
            LogUtils.d("查询历史轨迹 传入参数：tag -> $tag, serviceId -> $serviceId, entityName -> $entityName, startTime -> $startTime endTime -> $endTime " +
                    "pageIndex -> $pageIndex pageSize -> $pageSize")
            // The query asks the trace server for processed points (denoising, map matching,
            // thinning) sorted in ascending time order, with straight-line supplement mode.
            getBaiduTrace(UtConfig.getInstance().traceServer + "/api/v3/track/gettrack?ak=YOUR_BAIDU_AK&service_id=$serviceId&entity_name=$entityName&start_time=$startTime&end_time=$endTime" +
                    "&is_processed=1&process_option=denoise_grade=2,need_mapmatch=1,vacuate_grade=1&sort_type=asc&page_index=$pageIndex&page_size=$pageSize&supplement_mode=straight"
            )
        }
    }

    private fun getBaiduTrace(url: String) {
        showLoadingDialog("正在加载中……",true)
        // Captured so that a response arriving after the user has switched days is cached under
        // the day it was asked for and not drawn over the current one.
        val requestDay = day
        val request = Request.Builder()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json")
                .addHeader("charset", "UTF-8")
                .get().build()
        // A new client with 15 s connect and read timeouts is built for each request.
        val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
                .readTimeout(15, java.util.concurrent.TimeUnit.SECONDS)
                .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            // On a network failure the dialog is dismissed and the error logged. No toast is
            // shown, nothing is cached and the map is left unchanged.
            override fun onFailure(call: Call, e: IOException) {
                dismissLoadingDialog()
                Timber.d("运动轨迹 > getBaiduTrace > onFailure: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read on OkHttp's callback thread. Parsing, the mData write and
                // drawing then run on the UI thread.
                val result = response.body?.string()
                runOnUiThread {
                dismissLoadingDialog()
                result?.let {
                    try {
                        val entity = Gson().fromJson(it, TrajectoryEntity::class.java)
                        // A response with null or empty points is not cached, so opening the same
                        // day again sends a fresh request.
                        if (!entity.points.isNullOrEmpty()) {
                            mData[requestDay] = entity
                            if (requestDay == day) {
                                drawPolyLine(entity.points)
                            }
                        } else {
                            UtToast.showToast("轨迹数据查询失败！")
                        }
                    } catch (e: Exception) {
                        // Any parse exception leads to a toast. The day stays uncached and the map
                        // is not cleared.
                        LogUtils.d("e --> ${e.message}")
                        UtToast.showToast("轨迹数据转换失败！")
                    }
                }
                }
            }
        })
    }

    private fun drawPolyLine(points: List<TrajectoryPointEntity>?) {
        // Clears every overlay (old line, start and end markers, moving marker) first. The map
        // therefore ends up empty when points is null or too short.
        mMapView.map.clear()
        if (points != null) {
            val latLngList = mutableListOf<LatLng>()
            for (point in points) {
                latLngList.add(LatLng(point.latitude, point.longitude))
            }
            // Two points or fewer count as no data, so moveLooper always gets at least three
            // points.
            if (latLngList.size <= 2) {
                UtToast.showErrorToast(this, "暂无数据！")
                return
            }

            val polyline = PolylineOptions()
                    .points(latLngList)   // 设置点坐标数组
                    .width(5)           // 设置显示宽度
                    .color(ContextCompat.getColor(this, R.color.green_type_6))     // 设置显示颜色
                    .dottedLine(false)     // 设置绘制为虚线 默认false
            (mMapView.map.addOverlay(polyline) as Polyline)
            // 让地图显示全部轨迹点
            val builder = LatLngBounds.Builder()
                    .include(latLngList)
            // The map is fitted to all points first. setMapZoomByScreen then animates to zoom 18.5
            // on the first point, so the final view is close up on the start.
            mMapView.map.setMapStatus(MapStatusUpdateFactory
                    .newLatLngBounds(builder.build()))
            // 改变地图状态
            runOnUiThread {
                setMapZoomByScreen(latLngList[0])
                showStartAndEndPoint(latLngList[0], latLngList[latLngList.size - 1])
                showMarker(latLngList[0])
            }
            // The animation walks the whole list once, from the first point to the last.
            moveLooper(latLngList)
        }
    }

    private fun setMapZoomByScreen(latLng: LatLng) {
        Timber.d("屏幕大小 >> ${mMapView.width}")
        // Zoom level 18.5 is centred on the given point, with no regard to the track's extent.
        mMapView.map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 18.5f))
    }

    private fun showStartAndEndPoint(start: LatLng, end: LatLng) {
        // The start and end icons are fixed markers that cannot be dragged and are not laid flat
        // on the map.
        val bd = BitmapDescriptorFactory.fromResource(R.drawable.ui_track_start_point)
        val options = MarkerOptions()
                .position(start)
                .icon(bd)
                .draggable(false)
                .flat(false)
        mMapView.map.addOverlay(options)
        val endBd = BitmapDescriptorFactory.fromResource(R.drawable.ui_track_end)
        val endOptions = MarkerOptions()
                .position(end)
                .icon(endBd)
                .draggable(false)
                .flat(false)
        mMapView.map.addOverlay(endOptions)
    }

    private fun showMarker(mPoint: LatLng? = null) {
        val bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_point)
        // Inflated with no parent, and only the first time. getInfoWindow refreshes its avatar and
        // name every time a marker is made.
        if (infoWindow == null) {
            infoWindow = LayoutInflater.from(this).inflate(R.layout.layout_info_window, null)
        }
        getInfoWindow(infoWindow!!)
        val options = MarkerOptions()
                .position(mPoint)
                .icon(bd)
                .draggable(false)
                .flat(false)
                .infoWindow(InfoWindow(infoWindow, mPoint, 10))
        // A MarkerOptions overlay is returned as a Marker, and the cast keeps it so moveLooper can
        // move and rotate it.
        mMoveMarker = mMapView.map.addOverlay(options) as Marker
    }

    override fun onDestroy() {
        super.onDestroy()
        // Interrupting stops the animation loop at its next check or sleep, before the map view is
        // destroyed.
        mThread?.interrupt()
        mThread = null
        mMapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    private val onClickListener: View.OnClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.tv_yesterday -> {
                // Going back a day is capped at maxDay - 1. The running animation is interrupted
                // before the next day loads.
                if (day < maxDay - 1) {
                    mThread?.interrupt()
                    day ++
                    update()
                }
            }
            R.id.tv_tomorrow -> {
                // Moving forward stops at day 0 (today).
                if (day != 0) {
                    mThread?.interrupt()
                    day --
                    update()
                }
            }
            R.id.btn_location -> {//开启定位
                // Only deviceStatus 0 counts as online. Any other value blocks the toggle and
                // shows a toast.
                if (DeviceInfoManager.getInstance().deviceStatus != 0) {
                    UtToast.showToast("当前设备不在线哦！")
                    return@OnClickListener
                }
                // The warning text depends on whether tracking is being turned off or on.
                val message: String = if (isOpenLocation) {
                    "关闭运动轨迹，将无法查看后续记录，同时会关闭上学守护，请确认。"
                } else {
                    "开启运动轨迹需要实时定位，这会导致耗电量剧增，超记牛待机将降至30小时，开启后请保持超记牛每天充电。"
                }
                CmAlertDialog(this).getInstance()
                        .setTitle("提示")
                        .setMessage(message)
                        .setPositiveButton(getString(R.string.button_cancel)) { dialog, which -> dialog.dismiss() }
                        .setNegativeButton(if (isOpenLocation) "关闭轨迹" else "开启轨迹") { dialog, which ->
                            dialog.dismiss()
                            val map = mutableMapOf<String, Any?>()
                            // Sends the inverse of the current state. isOpenLocation changes
                            // later, only when the server answers.
                            map["enableLocation"] = !isOpenLocation
                            postParentsConfig(map)
                            // Only closing the trace closes the school guard too, as its dialog
                            // says. postBabyGuardConfig adds "enable" = false to this same map.
                            if (isOpenLocation) postBabyGuardConfig(map)
                        }
                        .create().show()
            }
        }
    }


    //设置自定义的InfoWindow
    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    private fun getInfoWindow(infoWindow: View) {
        // Fills the info window with the current device owner's avatar and name. With no current
        // baby the view keeps whatever it showed before.
        val icon = infoWindow.findViewById<RoundedImageView>(R.id.baby_icon)
        val tvInfo = infoWindow.findViewById<TextView>(R.id.tv_info)
        val babyInfo = AccountManager.getInstance().currentBaby
        if (babyInfo != null) {
            UtImageLoader.displayImage(this, babyInfo.avatarUrl, icon, R.drawable.icon_baby_device_def)
            tvInfo.setText(babyInfo.name)
        }
    }

    /**
     * For each pair of neighbouring points, the marker is placed at the first point and rotated
     * toward the second. It then steps toward the second point in DISTANCE-sized moves, posting
     * each position and sleeping TIME_INTERVAL ms. Example: from (lat 20, lng 10) to (lat 20.0004,
     * lng 10.0003) the slope is 4/3 and the steps are 0.000004 lat and 0.000003 lng. That is about
     * 100 steps, or roughly 500 ms.
     */
    private fun moveLooper(latlngs: MutableList<LatLng>) {
        mThread = Thread(Runnable {
            for (i in 0 until latlngs.size - 1) {
                // The interrupt flag is checked once per segment; inside a segment only the sleep
                // reacts to it.
                if (Thread.currentThread().isInterrupted) {
                    break
                }

                val fromPoint = latlngs[i]
                val toPoint = latlngs[i + 1]
                mMoveMarker?.setPosition(fromPoint)
                // 根据两点坐标，算出角度
                mHandler?.post(Runnable {
                    mMoveMarker?.rotate = getAngle(fromPoint, toPoint).toFloat()
                })
                // 根据两点算斜率
                val slope = getSlope(fromPoint, toPoint)
                //是否是从北往南跑
                val isYDown = fromPoint.latitude > toPoint.latitude
                //是否是从东往西跑
                val isXDown = fromPoint.longitude > toPoint.longitude
                // 根据斜率算截距
                val intercept = getInterception(slope, fromPoint)
                // 根据斜率算移动的距离
                val xMoveDistance = if (isXDown) getXMoveDistance(slope) else -1 * getXMoveDistance(slope)
                val yMoveDistance = if (isYDown) getYMoveDistance(slope) else -1 * getYMoveDistance(slope)
                var moveLatitude = fromPoint.latitude
                var moveLongitude = fromPoint.longitude
                // 当前点与目标点的相对方向不变时继续移动
                while ((moveLatitude > toPoint.latitude) == isYDown && (moveLongitude > toPoint.longitude) == isXDown) {
                    val moveLatLng: LatLng
                    // Vertical segment: the current point is recorded and only latitude advances.
                    // Horizontal segment: longitude advances first and then the point is recorded.
                    if (slope == Double.MAX_VALUE) {
                        //沿纬度方向移动
                        moveLatLng = LatLng(moveLatitude, moveLongitude)
                        moveLatitude -= yMoveDistance
                    } else if (slope == 0.0) {
                        //沿经度方向移动
                        moveLongitude -= xMoveDistance
                        moveLatLng = LatLng(moveLatitude, moveLongitude)
                    } else {
                        //沿直线移动，由纬度算出经度
                        val x = (moveLatitude - intercept) / slope
                        moveLatLng = LatLng(moveLatitude, x)
                        moveLatitude -= yMoveDistance
                    }
                    // Only a point exactly at (0.0, 0.0) is skipped; it is neither posted nor
                    // waited for.
                    if (moveLatLng.latitude != 0.0 || moveLatLng.longitude != 0.0) {//符合条件
                        // 设置 marker 的新位置
                        mHandler?.post(Runnable {
                            mMoveMarker?.setPosition(moveLatLng)
                            mMoveMarker?.setPositionWithInfoWindow(moveLatLng)
                        })
                        try {
                            Thread.sleep(TIME_INTERVAL)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                            // Restores the interrupt flag and leaves the inner loop, so the outer
                            // loop's check then stops the whole animation.
                            Thread.currentThread().interrupt()
                            break
                        }
                    }
                }
            }
        })
        mThread?.start()
    }

    /**
     * 根据点获取图标转的角度
     * @param fromPoint
     * @param toPoint
     */
    private fun getAngle(fromPoint: LatLng, toPoint: LatLng): Double {
        // Rotation in degrees: 0 when heading north, 180 south, -90 east and 90 west. Example:
        // slope 1 heading north-east gives 45 - 90 = -45. The same slope heading south-west
        // (latitude falling, so the product is negative) gives 180 + 45 - 90 = 135.
        val slope = getSlope(fromPoint, toPoint)
        if (slope == Double.MAX_VALUE) {
            return if (toPoint.latitude > fromPoint.latitude) {
                0.0
            } else {
                180.0
            }
        }
        if (slope == 0.0) {
            return if (toPoint.longitude > fromPoint.longitude) -90.0 else 90.0
        }
        val deltAngle = 0f
        // A negative product means longitude is decreasing, so the atan angle is turned by 180 to
        // face west-ward travel.
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            return (180 + deltAngle + 180 * (Math.atan(slope) / Math.PI)) - 90
        }
        return 180 * (Math.atan(slope) / Math.PI) + deltAngle - 90
    }

    /**
     * 根据点和斜率算截距
     * @param slope 斜率
     * @param point 坐标
     */
    private fun getInterception(slope: Double, point: LatLng): Double {
        // Treats latitude as y and longitude as x, giving b = y - kx for the line y = kx + b that
        // moveLooper steps along.
        return point.latitude - slope * point.longitude
    }

    /**
     * 算斜率
     * @param fromPoint
     * @param toPoint
     */
    private fun getSlope(fromPoint: LatLng, toPoint: LatLng): Double {
        // Equal longitudes give Double.MAX_VALUE, a marker for a vertical segment that callers
        // compare with ==. Equal latitudes give 0.0.
        return if (toPoint.longitude == fromPoint.longitude) {
            Double.MAX_VALUE
        } else {
            (toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude)
        }
    }

    /**
     * 根据给定的斜率和给定的距离计算 x 轴移动的距离
     * @param slope 斜率
     */
    private fun getXMoveDistance(slope: Double): Double {
        // For vertical or horizontal segments both distances are the full DISTANCE, and moveLooper
        // uses only the one for the changing axis. Otherwise DISTANCE / sqrt(1 + slope²), so that
        // x² + y² = DISTANCE². For slope 4/3 that gives 0.000003.
        return if (slope == Double.MAX_VALUE || slope == 0.0) {
            DISTANCE
        } else Math.abs(DISTANCE * 1 / slope / Math.sqrt(1 + 1 / (slope * slope)))
    }

    /**
     * 根据给定的斜率和给定的距离计算 y 轴移动的距离
     * @param slope 斜率
     */
    private fun getYMoveDistance(slope: Double): Double {
        return if (slope == Double.MAX_VALUE || slope == 0.0) {
            // DISTANCE * |slope| / sqrt(1 + slope²). For slope 4/3 that gives 0.000004, the
            // latitude part of one step.
            DISTANCE
        } else Math.abs(DISTANCE * slope / Math.sqrt(1 + slope * slope))
    }

    private fun updateTraceStatus() {
        // The switch area is shown only once a status has arrived. Both states use the same button
        // background and differ only in texts and status colour.
        mLocationLayout.visibility = View.VISIBLE
        if (isOpenLocation) {   //开启轨迹
            mBtnLocationSwitch.background = GradientDrawableWidget().setupActiveStatus()
            mBtnLocationSwitch.text = "关闭轨迹"
            mTvTraceTips.text = "轨迹开启后会增加设备耗电"
            mTvTraceStatus.text = "轨迹已开启"
            mTvTraceStatus.setTextColor(ContextCompat.getColor(this, R.color.green_type_5))
        } else {    //关闭轨迹
            mBtnLocationSwitch.background = GradientDrawableWidget().setupActiveStatus()
            mBtnLocationSwitch.text = "开启轨迹"
            mTvTraceStatus.setTextColor(ContextCompat.getColor(this, R.color.warn_text))
            mTvTraceStatus.text = "轨迹已关闭"
            mTvTraceTips.text = "如需记录，请开启该功能"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_baidu_movement_trace
    }

    private fun getLocationStatus() {
        // When either device check passes, tracking state is read from the device setting key.
        // Otherwise it comes from the "enableLocation" field of the parents config.
        // postParentsConfig uses the same test, so reads and writes go to the same place.
        if (UtDeviceVersionManager.isSupportSettings() || DeviceTypeUtils.isMax()) {
            BenewApi.getInstance().getSettingValue(arrayListOf("sys.location.setting.gps.enable"
            ), object : BenewBaseObserver<List<SettingValue>>(){

                override fun onSuccess(settingValues: List<SettingValue>?) {
                    val enable = settingValues?.firstOrNull { it.id == "sys.location.setting.gps.enable" }
                    // A missing entry or a value that is not a Boolean counts as off.
                    isOpenLocation = enable?.value as? Boolean ?: false
                    updateTraceStatus()
                }
            })
        } else {
            BenewApi.getInstance().getParentsConfig(object : BenewBaseObserver<Map<String, Any>>() {
                override fun onSuccess(stringObjectMap: Map<String, Any>?) {
                    isOpenLocation = UtMapGetter.getMapObjectBoolen(stringObjectMap, "enableLocation")
                    updateTraceStatus()
                }

                // Failure is ignored, so the switch area is never updated by this call.
                override fun onFailure(t: ResponseError) {
                }
            })
        }

    }

    private fun postParentsConfig(map: MutableMap<String, Any?>) {
        if (UtDeviceVersionManager.isSupportSettings() || DeviceTypeUtils.isMax()) {
            // The requested value is read back from the map. isOpenLocation is updated only when
            // the server returns true.
            val enable = map["enableLocation"] as? Boolean ?: false
            BenewApi.getInstance().setSettingValue(listOf(
                "sys.location.setting.gps.enable" to enable
            ), object : BenewBaseObserver<Boolean>(){
                override fun onSuccess(t: Boolean?) {
                    if (t == true){
                        isOpenLocation =  enable
                        updateTraceStatus()
                    }
                }
            })
        } else {
            BenewApi.getInstance().postParentsConfig(map, object : BenewBaseObserver<Map<String, Any>>() {
                override fun onSuccess(parentsConfig: Map<String, Any>?) {
                    // The state comes from the server's returned config, not from the value that
                    // was sent.
                    isOpenLocation = UtMapGetter.getMapObjectBoolen(parentsConfig, "enableLocation")
                    updateTraceStatus()
                }

                override fun onFailure(t: ResponseError) {
                    LogUtils.d("postParentsConfig onFailure: " + t.errorDetail?.detail)
                }
            })
        }
    }

    private fun postBabyGuardConfig(map: MutableMap<String, Any?>) {
        // Writes into the caller's map, so it now holds both "enableLocation" and "enable" =
        // false.
        map["enable"] = false
        BenewApi.getInstance().postBabyGuardConfig(map, object : BenewBaseObserver<Boolean>() {
            override fun onSuccess(t: Boolean?) {
                // On success a LocationEvent with enable = false is posted on the default EventBus
                // for any subscribers. Failure is ignored silently.
                val locationEvent = LocationEvent()
                locationEvent.enable = false
                EventBus.getDefault().post(locationEvent)
            }

            override fun onFailure(t: ResponseError) {}
        })
    }
}
