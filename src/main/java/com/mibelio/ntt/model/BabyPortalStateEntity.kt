/*
 * Holds one portal state flag, baiduRights, which starts false.
 */
package com.mibelio.ntt.model

class BabyPortalStateEntity {
    /**
     * 是否打开低碳宝宝
     */
    var baiduRights = false
}
