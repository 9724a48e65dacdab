/*
 * Renders PkCountdown in five fixed states, each as a standalone composable lambda that wraps the
 * call in an identical 120 by 60 dp box anchored top-start. Two lambdas vary only the first
 * argument, and three pass 0 with one PkResult value each, imported here as MatchOutcome. The
 * lambdas share no state and can be called in any order.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.ui.components.room.PkResult as MatchOutcome
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PkCountdownComposables {

    val previewDefault = @Composable {
        Box(
            modifier = Modifier.size(width = 120.dp, height = 60.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The first argument, 12 * 60 + 34, evaluates to 754, and result is left at its
            // default.
            PkCountdown(
                (12 * 60) + 34
            )
        }
    }

    val previewSeconds = @Composable {
        Box(
            modifier = Modifier.size(width = 120.dp, height = 60.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Passes the single-digit value 9 as the only argument.
            PkCountdown(
                9
            )
        }
    }

    val previewBlueWin = @Composable {
        Box(
            modifier = Modifier.size(width = 120.dp, height = 60.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Zero is paired with a named result here and in the next two lambdas, so only the
            // outcome differs among BLUE_WIN, RED_WIN and DRAW.
            PkCountdown(
                0,
                result = MatchOutcome.BLUE_WIN
            )
        }
    }

    val previewRedWin = @Composable {
        Box(
            modifier = Modifier.size(width = 120.dp, height = 60.dp),
            contentAlignment = Alignment.TopStart
        ) {
            PkCountdown(
                0,
                result = MatchOutcome.RED_WIN
            )
        }
    }

    val previewDraw = @Composable {
        Box(
            modifier = Modifier.size(width = 120.dp, height = 60.dp),
            contentAlignment = Alignment.TopStart
        ) {
            PkCountdown(
                0,
                result = MatchOutcome.DRAW
            )
        }
    }
}
