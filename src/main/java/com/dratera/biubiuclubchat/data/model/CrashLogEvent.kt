package com.dratera.biubiuclubchat.data.model

import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel

/**
 * Create crash log event
 * 
 * @param type Crash log type
 * @param log Crash stack information
 * @param timestamp Timestamp
 * @return AppLogEvent 
 */
fun createCrashLogEvent(
    type: CrashLogType,
    log: String,
    timestamp: Long = System.currentTimeMillis()
): AppLogEvent {
    // The event name is the enum constant's name, so renaming a CrashLogType constant changes the
    // logged event string.
    return AppLogEvent(
        channel = ClientLogChannel.CRASH.value,
        eventType = type.name,
        timestamp = timestamp,
        data = mapOf("log" to log)
    )
}
