package com.dratera.biubiuclubchat.data.model

/**
 * Game open log type enumeration
 * Define all game open log types
 */
enum class GameOpenLogType {
    /**
     * The constant name is sent as the event string.
     */
    GAME_CLICK  // Click on game opening
}
