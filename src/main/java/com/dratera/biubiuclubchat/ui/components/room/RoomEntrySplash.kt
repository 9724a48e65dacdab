/*
 * Shows a full-screen room entry splash built as a layered Box. The background image goes first,
 * the looping animation sits centred above it, and an optional close icon is drawn last so it sits
 * on top. The animation is loaded from assets while the splash is already on screen.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.resources.safeStringResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dratera.biubiuclubchat.R

/**
 * Full-screen room entry splash. Displays a background image and a looping
 * Lottie animation and consumes all pointer input so touches don't reach the
 * content below. Only the close button is interactive.
 *
 * @param onClose Optional callback for the close button. Null hides the button.
 */
@Composable
fun RoomEntrySplash(
    modifier: Modifier = Modifier,
    onClose: (() -> Unit)? = null,
) {
    // The composition is null until the asset has been parsed, and LottieAnimation draws nothing
    // until then.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("lottie/room_splash.json")
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // The loop never returns on its own. With the key Unit it is not restarted on
                // recomposition and ends only when the Box leaves composition.
                awaitPointerEventScope {
                    while (true) { awaitPointerEvent() }
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // Crop fills the whole screen while keeping the image's aspect ratio, cutting off whatever
        // overflows.
        Image(
            painter = painterResource(R.mipmap.bg_room_splash),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        LottieAnimation(
            composition = composition,
            modifier = Modifier.width(200.dp),
            iterations = LottieConstants.IterateForever,
        )
        if (onClose != null) {
            // Padding is applied before size and clickable, so the tap target is only the 24dp
            // icon and not its margins.
            Icon(
                painter = painterResource(R.drawable.icon_close),
                contentDescription = safeStringResource(R.string.close),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 52.dp, end = 16.dp)
                    .size(24.dp)
                    .clickable { onClose() },
                tint = Color.White,
            )
        }
    }
}
