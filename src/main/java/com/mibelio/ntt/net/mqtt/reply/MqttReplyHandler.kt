/*
 * Tracks sent messages that await a reply, keyed by message id, and routes incoming reply JSON to
 * the matching listener. addReplyMqtt registers a listener and starts a 30-second timer on a
 * Handler. handleReplyMqtt matches replyTo, cancels that timer and notifies the listener, and
 * TimeoutHandler calls onTimeout if the timer fires first. The Handler binds to the Looper of the
 * thread that first touches it, and that thread must have one.
 */
package com.mibelio.ntt.net.mqtt.reply

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.mibelio.ntt.net.mqtt.model.MqttReplyMessage
import com.ntt.benew.guide.util.LogUtil
import org.json.JSONObject

class MqttReplyHandler {
    private val TAG = "MQTTReplyHandler"
    private val TIMEOUT_MILLIS = 30000L

    private val mWaitReplyMap: MutableMap<String, MqttReplyListener?> by lazy { mutableMapOf() }
    private val mTimeoutHandler: Handler by lazy { TimeoutHandler(Looper.myLooper()!!) }

    fun addReplyMqtt(msgId: String, replyListener: MqttReplyListener?) {
        synchronized(mWaitReplyMap) {
            mWaitReplyMap[msgId] = replyListener
            postTimeoutMsg(msgId)
        }
    }

    fun removeReplyMqtt(msgId: String) {
        mWaitReplyMap.remove(msgId)
        mTimeoutHandler.removeMessages(getTimeoutWhat(msgId))
    }

    private fun postTimeoutMsg(msgId: String) {
        val message = Message.obtain()
        message.what = getTimeoutWhat(msgId)
        message.obj = msgId
        mTimeoutHandler.sendMessageDelayed(message, TIMEOUT_MILLIS)
    }

    /**
     * Timer messages use the id's hash as what, so removing by what cancels that id's timer.
     */
    private fun getTimeoutWhat(msgId: String): Int {
        return msgId.hashCode()
    }

    private inner class TimeoutHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The entry stays in the map after a timeout, so a later reply with that id is still
            // delivered.
            val replyListener = mWaitReplyMap[msg.obj as String]
            replyListener?.onTimeout()
        }
    }

    fun handleReplyMqtt(jsonObject: JSONObject?): Boolean {
        jsonObject ?: return false
        if (mWaitReplyMap.isEmpty()) return false

        // 回复消息编号
        val replyTo = jsonObject.optString("replyTo")
        if (replyTo.isEmpty() || !mWaitReplyMap.containsKey(replyTo)) return false

        val cmd = jsonObject.optString("cmd")
        // A reply without a code is reported as -1, which does not rearm the timer.
        val code = if (jsonObject.has("code")) jsonObject.getInt("code") else -1
        val errText = jsonObject.optString("msg")
        val ext = jsonObject.opt("ext")
        val replyMessage = MqttReplyMessage(replyTo, code, errText, ext)
        mTimeoutHandler.removeMessages(getTimeoutWhat(replyTo))
        val replyListener = mWaitReplyMap[replyTo]
        replyListener?.onReplyMessage(replyMessage)
        LogUtil.d("$TAG > 收到回复消息 > cmd:$cmd code:$code msg:$errText ext:$ext")
        // 继续等待消息
        if (code == 0) postTimeoutMsg(replyTo)
        return true
    }
}
