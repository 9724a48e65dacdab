package com.dratera.biubiuclubchat.ui.components.room

/** A settled PK round seen from the blue (left) team: blue won, red won, or a draw. */
enum class PkResult {
    BLUE_WIN,
    RED_WIN,
    DRAW,
}
