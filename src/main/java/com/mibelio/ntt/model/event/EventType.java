/*
 * Defines int event codes in separate ranges: 1–13 for data and list refreshes, 100–103 for bottom
 * status bar dot changes, and 1000–1003 for purchase, recharge, VIP and coupon updates.
 */
package com.mibelio.ntt.model.event;

/**
 * Every value here is distinct across all three ranges, so any single int compared against these
 * constants matches at most one of them.
 */
public class EventType {

    /**
     * 底部状态栏有变化
     */
    public static final int EVENT_UI_DOT_NOTIFICATION = 100;
    /**
     * Record, firmware upgrade and software upgrade dots continue the 100 series right after the
     * notification dot, each one higher than the last.
     */
    public static final int EVENT_UI_DOT_RECORD = 101;
    public static final int EVENT_UI_DOT_FIRMWARE_UPGRADE = 102;
    public static final int EVENT_UI_DOT_SOFTWARE_UPGRADE = 103;



    /**
     * The 1000 series sits far above both 1–13 and 100–103, so adding a few codes to either lower
     * group will not collide with these.
     */
    public static final int EVENT_RN_PURCHASE_ALBUM_UPDATE = 1000;
    public static final int EVENT_RN_RECHARGE_COIN_UPDATE = 1001;
    public static final int EVENT_RN_PURCHASE_VIP_UPDATE = 1002;
    public static final int EVENT_RN_ACTIVATE_COUPON = 1003;
    /**
     * 更新已有的日程
     */
    public final static int EVENT_TYPE_DATA_UPDATE_SCHEDULE = 1;
    /**
     * 更新订阅
     */
    public final static int EVENT_TYPE_DATA_UPDATE_SUBSCRIBE = 2;
    /**
     * 更新收藏的专辑
     */
    public final static int EVENT_TYPE_DATA_UPDATE_COLLECT_ALBUM = 3;
    /**
     * 更新已有专辑
     */
    public final static int EVENT_TYPE_DATA_UPDATE_ALBUM = 4;
    /**
     * 更新main状态栏
     */
    public final static int EVENT_TYPE_DATA_UPDATE_MAIN_STATUS_BAR = 5;
    /**
     * 更新打卡数据
     */
    public final static int EVENT_TYPE_DATA_UPDATE_CLOCK_IN = 6;
    /**
     * 更新已授权的三方
     */
    public final static int EVENT_TYPE_DATA_UPDATE_OAUTH = 7;
    /**
     * 更新已经收集的数据
     */
    public final static int EVENT_TYPE_DATA_UPDATE_COLLECTION = 8;
    /**
     * 更新评论列表数据
     */
    public final static int EVENT_TYPE_UPDATE_COMMENT_LIST = 9;

    /**
     * 更新听页 - 听列表
     */
    public final static int EVENT_TYPE_UPDATE_LISTENING_LIST = 10;
    /**
     * 更新听页 - 收藏列表
     */
    public final static int EVENT_TYPE_UPDATE_COLLECTION_LIST = 11;
    /**
     * 更新听页 - 收藏列表头部
     */
    public final static int EVENT_TYPE_UPDATE_COLLECTION_HEADER = 12;
    /**
     * 更新听页 - 收藏列表：现在
     */
    public final static int EVENT_TYPE_UPDATE_COLLECTION_HEADER_NOW = 13;


}
