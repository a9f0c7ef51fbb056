package com.mibelio.ntt.net.mqtt

/**
 * Callbacks for one publish attempt, identified by the message's msgId.
 */
interface IMQTTPublishListener {

    /**
     * 发布消息成功回调
     * @param msgId
     */
    fun onPublishSuccess(msgId: String)

    /**
     * 发布消息失败回调
     * @param msgId
     */
    fun onPublishFailure(msgId: String)
}
