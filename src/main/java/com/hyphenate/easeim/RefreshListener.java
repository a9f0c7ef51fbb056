/*
 * Callback with one no-argument method for triggering a refresh.
 */
package com.hyphenate.easeim;

/**
 * 刷新回调接口
 * **/
public interface RefreshListener {
    void onRefresh();
}
