/*
 * Four composable lambdas each show PkResultDialogContent in a Box with 16 dp padding aligned
 * top-start, with fixed totals and sample contributor lists from getSampleContributors. Three of
 * them pass a fixed countdown of 5 and a dismiss callback that does nothing, so their dialog stays
 * on screen. countdownLambda keeps its own state, so the seconds shown tick down and the dialog
 * then leaves the composition.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.ui.components.room.PkResult as MatchOutcome
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

internal val redWinLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        PkResultDialogContent(
            outcome = MatchOutcome.RED_WIN,
            redTotal = 9600L,
            blueTotal = 12800L,
            mySentGifts = getSampleContributors(),
            myRecvGifts = getSampleContributors(),
            countdownSeconds = 5,
            onDismiss = { },
        )
    }
}

internal val blueWinLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        PkResultDialogContent(
            outcome = MatchOutcome.BLUE_WIN,
            redTotal = 12800L,
            blueTotal = 9600L,
            mySentGifts = getSampleContributors(),
            myRecvGifts = getSampleContributors(),
            countdownSeconds = 5,
            onDismiss = { },
        )
    }
}

/**
 * Both state values are remembered, so they survive recomposition; countdown starts at 5 and
 * resultShown starts as false.
 */
internal val countdownLambda: @Composable () -> Unit = {
    var countdown by remember { mutableIntStateOf(5) }
    var resultShown by remember { mutableStateOf(false) }

    // Counts down once per second, then hides the dialog
    LaunchedEffect(Unit) {
        // Runs five times, going from 5 to 4, 3, 2, 1 and 0 over about five seconds. Each write
        // recomposes the dialog with the new countdownSeconds.
        while (countdown > 0) {
            delay(1000)
            countdown = countdown - 1
        }
        // The effect is keyed on Unit, so it keeps running after an early dismiss; setting true
        // again then changes nothing.
        resultShown = true
    }

    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Once resultShown is true, the Box is empty, and nothing in this code sets it back to
        // false.
        if (!resultShown) {
            PkResultDialogContent(
                outcome = MatchOutcome.BLUE_WIN,
                redTotal = 12800L,
                blueTotal = 9600L,
                mySentGifts = getSampleContributors(),
                myRecvGifts = getSampleContributors(),
                countdownSeconds = countdown,
                onDismiss = { resultShown = true },
            )
        }
    }
}

internal val drawLambda: @Composable () -> Unit = {
    Box(
        modifier = Modifier.padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Both totals are equal at 10000 to go with the DRAW outcome.
        PkResultDialogContent(
            outcome = MatchOutcome.DRAW,
            redTotal = 10000L,
            blueTotal = 10000L,
            mySentGifts = getSampleContributors(),
            myRecvGifts = getSampleContributors(),
            countdownSeconds = 5,
            onDismiss = { },
        )
    }
}
