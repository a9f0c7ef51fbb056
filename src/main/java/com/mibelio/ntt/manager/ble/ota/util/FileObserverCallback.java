package com.mibelio.ntt.manager.ble.ota.util;

/**
 * Receiver for change events on an observed directory or file.
 */
public interface FileObserverCallback {

    /**
     * [目录文件发生变化时回调]
     *
     * @param event event 事件类型
     * @param path  path 发生改变的文件或目录
     */
    void onChange(int event, String path);

}
