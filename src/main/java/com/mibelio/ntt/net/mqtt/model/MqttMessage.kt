/*
 * Models an outgoing MQTT command and renders it as a JSON string through toString. Each message
 * gets an id that is either the supplied preMsgId or a fresh random UUID. The secondary
 * constructors pass preMsgId as null, so those messages always get a generated id.
 */
package com.mibelio.ntt.net.mqtt.model

import com.blankj.utilcode.util.GsonUtils
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 *
 * @param preMsgId
 * @param cmd
 * @param data
 * @param reply 是否需要回复
 */
data class MqttMessage(
        val preMsgId: String?,
        val cmd: String,
        val data: Any? = null,
        val reply: Boolean = false
) {

    constructor(cmd: String) : this(null, cmd)
    constructor(cmd: String, data: Any?) : this(null, cmd, data)
    constructor(cmd: String, reply: Boolean) : this(null, cmd, null, reply)
    constructor(cmd: String, data: Any?, reply: Boolean) : this(null, cmd, data, reply)

    val msgId = preMsgId ?: java.util.UUID.randomUUID().toString()
    var from: String? = null

    var waitReply: Boolean = true
    override fun toString(): String {
        val json = JSONObject()
        json.put("cmd", cmd)
        json.put("msgId", msgId)
        json.put("from", from)
        // The reply key appears only when true, so a bare command serialises with just cmd and
        // msgId; a null from drops its key in org.json.
        if (reply) json.put("reply", reply)
        data?.run {
            val formatData = when {
                this is Number || this is String || this is Boolean -> this
                this is Byte -> this
                this is Array<*> || this is List<*> -> {
                    if (this is List<*>) JSONArray(this) else JSONArray(data)
                }
                this is Map<*, *> -> JSONObject(this)
                this is JSONObject || this is JSONArray -> this
                else -> GsonUtils.toJson(data).isJsonObjectOrArray()
            }
            json.put("data", formatData)
        }
        return json.toString()
    }

    /**
     * Parses the Gson output as a JSON object, then as an array, and falls back to the raw string,
     * so a serialised object is nested as JSON rather than quoted.
     */
    fun String.isJsonObjectOrArray(): Any {
        return try {
            JSONObject(this)
        } catch (e: Exception) {
            try {
                JSONArray(this)
            } catch (e: Exception) {
                this
            }
        }
    }

    /**
     * Compares only preMsgId, cmd, data and reply, as hashCode does; the generated msgId and from
     * are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MqttMessage) return false

        if (preMsgId != other.preMsgId) return false
        if (cmd != other.cmd) return false
        if (data != other.data) return false
        if (reply != other.reply) return false

        return true
    }

    override fun hashCode(): Int {
        var result: Int = preMsgId?.hashCode() ?: 0
        result = 31 * result + cmd.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (if (reply) 1 else 0)
        return result
    }
}
