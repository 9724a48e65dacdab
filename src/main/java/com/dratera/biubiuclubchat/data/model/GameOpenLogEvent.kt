package com.dratera.biubiuclubchat.data.model

import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel

/**
 * Create game opening log event
 * 
 * @param type Game open log type
 * @param timestamp Timestamp
 * @param gameId Game ID
 * @param gameTitle Game title
 * @param source Click source
 * @param extraData Additional metadata
 * @return AppLogEvent 
 */
fun createGameOpenLogEvent(
    type: GameOpenLogType,
    timestamp: Long = System.currentTimeMillis(),
    gameId: String? = null,
    gameTitle: String? = null,
    source: String? = null,
    extraData: Map<String, Any>? = null
): AppLogEvent {
    // Null arguments are left out, so with no arguments the map is empty.
    val data = mutableMapOf<String, Any>()
    gameId?.let { data["game_id"] = it }
    gameTitle?.let { data["game_title"] = it }
    source?.let { data["source"] = it }
    // extraData is merged last, so its keys replace game_id, game_title or source if the names
    // collide.
    extraData?.let { data.putAll(it) }
    
    return AppLogEvent(
        channel = ClientLogChannel.GAME_OPEN.value,
        eventType = type.name,
        timestamp = timestamp,
        data = data
    )
}
