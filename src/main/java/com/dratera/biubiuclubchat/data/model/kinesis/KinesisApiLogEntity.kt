/*
 * Holds the fields logged for one HTTP call and flattens them into a map keyed by snake_case
 * names, one entry per property.
 */
package com.dratera.biubiuclubchat.data.model.kinesis

data class KinesisApiLogEntity(
    val method: String,
    val url: String,
    val path: String,
    val host: String,
    val isDynamicHost: Boolean,
    val httpStatus: Int,
    val responseTime: Long = -1L,
    val clientResponseTime: Long,
    val bodySize: Long,
    val traceId: String = "",
    val responseDesc: String,
) {


    /**
     * responseTime defaults to -1 and traceId to an empty string when not passed, and these
     * defaults go into the map as they are.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "method" to method,
            "url" to url,
            "path" to path,
            "host" to host,
            "is_dynamic_host" to isDynamicHost,
            "http_status" to httpStatus,
            "response_time" to responseTime,
            "client_response_time" to clientResponseTime,
            "body_size" to bodySize,
            "trace_id" to traceId,
            "response_desc" to responseDesc
        )
    }
}
