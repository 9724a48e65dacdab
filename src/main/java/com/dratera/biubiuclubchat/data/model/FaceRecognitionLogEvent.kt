package com.dratera.biubiuclubchat.data.model

import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel

/**
 * Create face recognition log event
 * 
 * @param type Face recognition log type
 * @param timestamp Timestamp
 * @param faceUrl Face image URL
 * @param duration Recognition time
 * @param errorMessage error message
 * @param extraData Additional metadata
 * @return AppLogEvent 
 */
fun createFaceRecognitionLogEvent(
    type: FaceRecognitionLogType,
    timestamp: Long = System.currentTimeMillis(),
    faceUrl: String? = null,
    duration: Long? = null,
    errorMessage: String? = null,
    extraData: Map<String, Any>? = null
): AppLogEvent {
    // Null arguments are left out of the map rather than stored as null. errorMessage goes to the
    // error field instead.
    val data = mutableMapOf<String, Any>()
    faceUrl?.let { data["face_url"] = it }
    duration?.let { data["duration"] = it }
    // extraData is merged last, so its keys overwrite face_url or duration if the names collide.
    extraData?.let { data.putAll(it) }
    
    return AppLogEvent(
        channel = ClientLogChannel.FACE_RECOGNITION.value,
        eventType = type.name,
        timestamp = timestamp,
        data = data,
        errorMessage = errorMessage
    )
}
