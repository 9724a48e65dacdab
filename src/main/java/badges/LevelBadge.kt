package badges

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.components.NormalImage

/**
 * A level badge (wealth or charm) drawn from its image url at badgeHeight, width following the
 * image. A null or blank url draws nothing.
 */
@Composable
fun LevelBadge(url: String?, badgeHeight: Dp = 18.dp, modifier: Modifier = Modifier) {
    if (url.isNullOrBlank()) return
    NormalImage(
        modifier = modifier.height(badgeHeight),
        model = url,
        contentScale = ContentScale.FillHeight,
        showPlaceholder = false
    )
}
