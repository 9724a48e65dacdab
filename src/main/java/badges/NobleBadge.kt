package badges

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.components.NormalImage

/**
 * The noble badge of a user, drawn from its (animated or still) image at badgeHeight. A null or
 * blank image draws nothing, as for a user without a noble level.
 */
@Composable
fun NobleBadge(badgeDynamicImg: String?, badgeHeight: Dp = 24.dp, modifier: Modifier = Modifier) {
    if (badgeDynamicImg.isNullOrBlank()) return
    NormalImage(
        modifier = modifier.height(badgeHeight),
        model = badgeDynamicImg,
        contentScale = ContentScale.FillHeight,
        showPlaceholder = false
    )
}
