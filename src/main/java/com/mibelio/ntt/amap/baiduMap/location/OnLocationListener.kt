/*
 * Callback for a received position, where city may be null.
 */
package com.mibelio.ntt.amap.baiduMap.location

interface OnLocationListener {

    fun onLocation( latitude:Double,  longitude:Double,city:String?)
}
