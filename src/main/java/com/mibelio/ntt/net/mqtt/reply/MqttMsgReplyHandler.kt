/*
 * Declares answering a received message with a code, optional text and extra payload, plus
 * delegateMsg.
 */
package com.mibelio.ntt.net.mqtt.reply

interface MqttMsgReplyHandler {
    fun replyMsg(code: Int, msg: String?, ext: Any? = null)
    fun delegateMsg()
}
