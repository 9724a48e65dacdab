package ui.components.user

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.components.NormalImage

/**
 * The payroll agent's level badge: the level's badge image (its url), as high as [height] (16dp when
 * compact). A badge not highlighted is drawn dimmed; a bordered one gets a thin white outline. Nothing
 * is drawn for a blank level.
 */
@Composable
fun PayrollLevelBadge(
    level: String?,
    modifier: Modifier = Modifier,
    height: Dp = 20.dp,
    highlighted: Boolean = true,
    bordered: Boolean = false,
    isCompact: Boolean = false
) {
    if (level.isNullOrBlank()) return
    val shape = RoundedCornerShape(4.dp)
    NormalImage(
        model = level,
        modifier = modifier
            .height(if (isCompact) 16.dp else height)
            .alpha(if (highlighted) 1f else 0.5f)
            .then(if (bordered) Modifier.border(1.dp, Color.White, shape) else Modifier),
        contentScale = ContentScale.FillHeight,
        showPlaceholder = false
    )
}
