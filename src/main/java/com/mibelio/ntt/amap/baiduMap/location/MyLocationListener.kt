/*
 * Receives position fixes from the Baidu location SDK, logs the coordinates and passes latitude,
 * longitude and city to a single registered OnLocationListener. Until setOnLocationListener is
 * called, fixes are only logged.
 */
package com.mibelio.ntt.amap.baiduMap.location

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.blankj.utilcode.util.LogUtils

class MyLocationListener : BDAbstractLocationListener() {

    private var onLocationListener : OnLocationListener?=null

    fun setOnLocationListener(listener: OnLocationListener?) {
        onLocationListener = listener
    }


    /**
     * A null location is skipped: nothing is logged and no callback runs.
     */
    override fun onReceiveLocation(location: BDLocation?) {
        location?.apply {

            val latitude = this.latitude
            val longitude = this.longitude
            val radius = this.radius
            val coordinateType = this.coorType
            val lt = this.locType

            LogUtils.d("定位回调！！！latitude $latitude   ,longitude $longitude",location.address.address)

            onLocationListener?.onLocation(latitude,longitude,this.city)
        }

    }


}
