/*
 * Holds two composable lambdas that show RoomTreasureChestDialog on a dark gray padded backdrop
 * with no-op callbacks. One sets the dialog's first two arguments explicitly, and the other leaves
 * the second to the dialog's default.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object RoomTreasureChestComposables {
    val treasureChestDefaultLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(Color.DarkGray)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Passes 0L and 4000 positionally, and both callbacks are empty, so clicks and
            // dismissal do nothing here.
            RoomTreasureChestDialog(
                0L,
                4000,
                onButtonClick = {},
                onDismiss = {}
            )
        }
    }

    val treasureChestLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .background(Color.DarkGray)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The second argument is omitted, so the dialog's declared default for that parameter
            // applies.
            RoomTreasureChestDialog(
                336L,
                onButtonClick = {},
                onDismiss = {}
            )
        }
    }
}
