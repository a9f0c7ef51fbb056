/*
 * Holds one cloud album category as mutable properties: ids, update and delete flags, timestamps,
 * jump target, cover, album count and portal display flags. Every property has a default, so an
 * empty instance can be created and then filled field by field.
 */
package com.mibelio.ntt.model

class AlbumCollectionEntity {
    /**
     * 云相册分类列表
     */
    var name: String = ""
    /**
     * 云相册分类ID
     */
    var uid = 0L

    // 是否可以更新
    var canUpdate = false

    // 是否可以删除
    var canDelete = false

    /**
     * 从可任务获取到该type是否存在相册
     * */
    var albumContained = false

    /**
     * 该条云相册创建的时间
     * */
    var created = ""

    /**
     * 该条云相册更新的时间
     * */
    var updated = ""

    /**
     * 真实id
     * */
    var realUid = 0L

    /**
     * 跳转到指定页面
     * */
    var jump: JumpModel? = null

    /**
     * 真实原始id
     */

    val originId: Int? = null

    val bindButton: String? = null

    var uniformBabyName = ""

    var uniformBabyId = 0L
    /**
     * 封面地址
     * */
    var coverUrl: String = ""

    /**
     * 云相册数量
     * */
    var albumsCnt = 0

    var showInPortal = false
    var canShowInPortal = false

    var isSelected = false
    /**
     * Starts as "COLLECTION" for every new instance.
     */
    var type = "COLLECTION"


}
