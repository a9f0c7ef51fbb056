package com.mibelio.ntt.model

/**
 * 功能模块分类
 */
data class DeviceFunctionModuleEntity(
        /**
         * 功能模块分类名称
         */
        var name: String = "",
        var code: String = ""
) {
    /**
     * id
     */
    var id: Long = 0

    /**
     * 跳转模块
     */
    var jump: JumpModel? = null

    /**
     * 模块uid
     */
    var uid = 0

    /**
     * 模块图标地址
     */
    var iconUrl = ""

    /**
     * 未开通，待开通的类型
     */
    var type: String = ""

}
