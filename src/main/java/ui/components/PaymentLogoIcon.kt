package ui.components

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

/**
 * A payment channel's logo at the logos' fixed 1.615:1 aspect ratio, filling the height it is
 * given (32dp by default); no placeholder while loading, the error image on failure. Kotlin form
 * of the decompiled PaymentLogoIconKt.java.
 */
@Composable
fun PaymentLogoIcon(
    model: Any?,
    contentDescription: String? = null,
    modifier: Modifier = Modifier.height(32.dp),
    contentScale: ContentScale = ContentScale.FillHeight,
    reserveSpaceWhenEmpty: Boolean = false,
    hideWhenEmpty: Boolean = false,
) {
    NormalImage(
        modifier = modifier.fillMaxHeight().aspectRatio(1.6153846f),
        model = model,
        contentDescription = contentDescription,
        contentScale = contentScale,
        showPlaceholder = false,
        showError = true,
        reserveSpaceWhenEmpty = reserveSpaceWhenEmpty,
        hideWhenEmpty = hideWhenEmpty
    )
}
