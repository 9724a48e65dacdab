/*
 * Log record that Gson serializes with snake_case field names, holding the channel as a plain
 * string so any channel value can be written.
 */
package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel

data class AppLogEvent(
    @SerializedName("channel") val channel: String,
    @SerializedName("event_type") val eventType: String,
    @SerializedName("trace_id") val traceId: String? = null,
    @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis(),
    @SerializedName("data") val data: Map<String, Any> = emptyMap(),
    @SerializedName("error_message") val errorMessage: String? = null
) {
    companion object {
        /**
         * Stores channel.value rather than the enum. The defaults match the constructor's, so
         * timestamp is taken when create is called unless one is passed in, and data defaults to
         * an empty map instead of null.
         */
        fun create(
            channel: ClientLogChannel,
            eventType: String,
            traceId: String? = null,
            timestamp: Long = System.currentTimeMillis(),
            data: Map<String, Any> = emptyMap(),
            errorMessage: String? = null
        ): AppLogEvent {
            return AppLogEvent(
                channel = channel.value,
                eventType = eventType,
                traceId = traceId,
                timestamp = timestamp,
                data = data,
                errorMessage = errorMessage
            )
        }
    }

}
