package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.ui.graphics.Color

/** 图块数据 */
private data class TileData(
    val icon: Any?,
    val title: String,
    val titleColor: Color,
    val descText: String,
    val descTextColor: Color,
    val backgroundRes: Int,
    val onClick: () -> Unit
)
