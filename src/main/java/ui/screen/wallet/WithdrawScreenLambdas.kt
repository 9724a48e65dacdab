/*
 * Holds a shared composable lambda that shows a centred progress spinner inside a clipped box
 * filled with a theme colour.
 */
package ui.screen.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.t
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import n0.h_2

object WithdrawScreenLambdas {

    /**
     * Because this is a val on an object, every reference returns the same lambda instance.
     */
    val loadingLambda: @Composable () -> Unit = {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .t(100.dp)
                .clip(h_2.c(16.dp))
                .background(MaterialTheme.colorScheme.l0())
        ) {
            // The spinner colour is a fixed ARGB literal rather than a theme colour, so it does
            // not change with the theme.
            CircularProgressIndicator(
                color = Color(0xFF0FDF7E)
            )
        }
    }
}
