/*
 * Shared string and number constants for the tracker: the event type names stored with each
 * record, the storage categories that also serve as log tags, the content source names, and the
 * limits used when old rows are cleaned up.
 */
package com.bralanor.tracker.constans;

public class DConsts {

    public static final String START_THIS = "this";
    public static final String START_ITEM = "item";

    public static final String KEY_CONTEXT = "context";
    public static final String KEY_PARENT = "parent";

    /**
     * The stored strings do not follow the constant names: MOUNT is stored as "load" and UNMOUNT
     * as "unload".
     */
    public static final String DTRACK_TYPE_MOUNT = "load";
    public static final String DTRACK_TYPE_UNMOUNT = "unload";
    public static final String DTRACK_TYPE_BACKGROUND = "background";
    public static final String DTRACK_TYPE_FRONT = "front";

    public static final String DTRACK_TYPE_SHOW = "show";
    public static final String DTRACK_TYPE_UN_SHOW = "unShow";


    /**
     * These are cell visibility types: HIDDEN is stored as "slideout" and SHOW as "slidein".
     */
    public static final String DTRACK_TYPE_CELL_HIDDEN = "slideout";
    public static final String DTRACK_TYPE_CELL_SHOW = "slidein";



    /**
     * DTrackHelper matches tabUnShow with a substring test and never stores those events. They
     * only close the duration of a stored tabShow row.
     */
    public static final String DTRACK_TYPE_TAB_UNSHOW = "tabUnShow";
    /**
     * tabShow is the type key used for upload trigger counts and for cleanup in both the APP_OP
     * and APP_PLAY_TRACK categories.
     */
    public static final String DTRACK_TYPE_TAB_SHOW = "tabShow";
    public static final String DTRACK_TYPE_CLICKEVENT = "click";
    public static final String DTRACK_TYPE_SLIPPING = "slipping";
    public static final String DTRACK_TYPE_LOGOUT = "logout";
    public static final String DTRACK_TYPE_LOGIN = "login";

    public static final String DTRACK_TYPE_WEBVIEW_LOAD = "webLoad";

    public static final String DTRACK_TYPE_BLUFI_CONFIG = "bluFi";


    public static final String DTRACK_KEY_CODE_BACK = "key_code_back";


    /**
     * APP_OP and APP_PLAY_TRACK name the SQLite categories and also serve as log tags.
     * APP_READBOOK is only used as a log tag for book uploads.
     */
    public static final String APP_OP = "app_op";

    public static final String APP_PLAY_TRACK = "app_play_track";

    public static final String APP_READBOOK = "app_read_book";


    public static final String DTRACK_SOURCE_CONTENT_TRACK = "track";
    public static final String DTRACK_SOURCE_CONTENT_ALBUM = "album";
    public static final String DTRACK_SOURCE_CONTENT_ANNOUNCER = "announcer";
    public static final String DTRACK_SOURCE_CONTENT_EDIFY = "edify";
    public static final String DTRACK_SOURCE_CONTENT_CALENDAR_CELL = "calendar_cell";
    //超过3天的数据会被清理掉
    public static final int DELETE_DAYS_AGO = 3;
    /**
     * 每次提交服务器成功或失败后，清理陈旧数据时使用的条数
     */
    public static final int DELETE_LIMIT_COUNT = 50;
}
