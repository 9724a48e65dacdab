package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.ui.graphics.Color

/** 图块数据 */
internal data class TileData(
    val avatar: Any?,
    val top: String,
    val topColor: Color,
    val bottom: String,
    val bottomColor: Color,
    val background: Int,
    val onClick: () -> Unit
)
