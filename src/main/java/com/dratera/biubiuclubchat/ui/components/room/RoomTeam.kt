package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.ui.graphics.Color

/**
 * 战队
 *
 * Entries keep declaration order: BLUE, then RED. isBlue is true only for BLUE.
 */
enum class RoomTeam(
    val title: String,
    val titleColor: Color,
    val isBlue: Boolean,
) {
    BLUE("Blue Team", Color(0xFF1EB6FD), true),
    RED("Red Team", Color(0xFFFD1F7C), false),
}
