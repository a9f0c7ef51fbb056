/*
 * Holds one bridge message: an event name, a read-only map from JavaScript, a writable map, a
 * string and a boolean flag, all set and read through plain getters and setters. The public
 * constants supply the event name strings; the class itself sends nothing and does no validation.
 */
package com.mibelio.ntt.rn.classes;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

public class ReactNativeEventMessage {
    //显示系统的菊花
    public static final String MSG_DO_SHOW_WAIT_EVENT_NAME = "doShowWaitEventName";

    //隐藏系统的菊花
    public static final String MSG_DO_HIDE_WAIT_EVENT_NAME = "doHideWaitEventName";

    //打开NFC扫描入口
    public static final String MSG_DO_OPEN_NFC_SCAN_EVENT_NAME = "doOpenNFCScanEventName";

    //NFC扫描结果
    public static final String MSG_NFC_SCAN_RESULT_EVENT_NAME = "NFCScaneResultEventName";

    //打开Sheet详情页
    public static final String MSG_DO_OPEN_SHEET_DETAIL_EVENT_NAME = "doOpenSheetDetailEventName";

    //设备状态通知
    public static final String MSG_DEVICE_STATUS_EVENT_NAME = "DeviceStatusEventName";

    //设备播放信息UDP通知
    public static final String MSG_DEVICE_PLAYINFO_UDP_EVENT_NAME = "devicePlayInfoUDPEventName";

    //设备连接状态通知
    public static final String MSG_DEVICE_CONNECT_STATUS_EVENT_NAME = "deviceConnectStatusEventName";

    public static final String MSG_EDIT_STATUS_BAR = "msg_edit_status_bar";

    public static final String MSG_FINISH_EVENT_NAME = "msg_finish_event_name";

    public static final String MSG_ORAL_RECORD_PERMISSION = "oralRecordPermission";

    public static final String MSG_ADDRESS_BOOK_PERMISSION = "addressBookPermission";

    //事件名称
    private String eventName;
    //数据
    private ReadableMap data;

    /**
     * Defaults to false until setShow is called; its getter is named isShow, not getShow.
     */
    private boolean isShow;

    /**
     * 传递值
     */
    private String extStr;
    /**
     * 传递值
     */
    private WritableMap writeData;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public ReadableMap getData() {
        return data;
    }

    /**
     * The map is stored by reference as passed, with no copy.
     */
    public void setData(ReadableMap data) {
        this.data = data;
    }

    public String getExtStr() {
        return extStr;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }

    public WritableMap getWriteData() {
        return writeData;
    }

    /**
     * writeData is a separate slot from data; setting one never clears or changes the other.
     */
    public void setWriteData(WritableMap writeData) {
        this.writeData = writeData;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
