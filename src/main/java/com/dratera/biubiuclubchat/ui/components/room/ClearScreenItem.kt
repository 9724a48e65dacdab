/*
 * Draws the room menu's clear-screen entry as a fixed icon and label in a lazy grid cell, and
 * passes the tap unchanged to RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

import app.ui.resources.safeStringResource

import com.dratera.biubiuclubchat.R

@Composable
fun LazyGridItemScope.ClearScreenItem(onClick: () -> Unit) {
    RoomMenuItem(
        R.drawable.icon_menu_clear_screen,
        safeStringResource(R.string.room_menu_clear_screen),
        onClick
    )
}
