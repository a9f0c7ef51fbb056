/*
 * Groups a baby device's function modules into a category list and a full list, plus an optional
 * device image URL, all defaulting to null.
 */
package com.mibelio.ntt.model

class BabyDeviceFunctionEntity {
    /**
     * 功能模块分类
     */
    var babyEntrances: MutableList<DeviceFunctionModuleEntity>? = null

    /**
     * 全部功能
     */
    var allEntrances : List<DeviceFunctionModuleEntity>? = null

    /**
     * 导航图上的设备图片
     */
    var imgUrl : String? = null
}
