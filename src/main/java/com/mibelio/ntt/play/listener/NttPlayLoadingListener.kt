package com.mibelio.ntt.play.listener

/**
 * 加载状态的监听
 */
interface NttPlayLoadingListener {
    /**
     * 开始加载
     */
    fun onStartLoading()

    /**
     * 结束加载
     */
    fun onLoadStop()
}
