/*
 * Carries a parsed reply: the answered id, status code, text and extra payload.
 */
package com.mibelio.ntt.net.mqtt.model

data class MqttReplyMessage(
        val replyTo: String,
        val code: Int,
        val msg: String,
        val ext: Any?
)
