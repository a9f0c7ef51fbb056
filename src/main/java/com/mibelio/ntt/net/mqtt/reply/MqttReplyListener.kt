/*
 * Callbacks for a pending message: a matched reply, or its timer expiring.
 */
package com.mibelio.ntt.net.mqtt.reply

import com.mibelio.ntt.net.mqtt.model.MqttReplyMessage

interface MqttReplyListener {
    fun onReplyMessage(msg: MqttReplyMessage)
    fun onTimeout()
}
