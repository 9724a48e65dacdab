package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.ui.theme.BiuTheme

/**
 * The template of a room whose layout is unknown: draws nothing, an empty Box with a bare Modifier.
 */
@Composable
fun ChatTplEmpty() {
    Box(Modifier)
}

@Preview
@Composable
fun ChatTplEmptyPreview() {
    BiuTheme {
        ChatTplEmpty()
    }
}
