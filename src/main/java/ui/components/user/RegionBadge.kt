package ui.components.user

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.RegionConfig
import ui.components.NormalImage

/**
 * A region's flag icon, [size] high, described by the region's title; draws nothing when the
 * region has no icon. Kotlin form of the decompiled RegionBadgeKt.java; callers also pass the
 * region as regionConfig, or only its icon as url.
 */
@Composable
fun RegionBadge(
    modifier: Modifier = Modifier,
    model: RegionConfig? = null,
    size: Dp = 14.dp,
    regionConfig: RegionConfig? = null,
    url: String? = null,
) {
    val region = model ?: regionConfig
    if (region == null) {
        RegionBadgeFromIcon(modifier = modifier, model = url, size = size)
        return
    }
    if (region.icon.isBlank()) return
    // A blank title falls back to the generic region description.
    val description = region.title.ifBlank { safeStringResource(R.string.cd_region) }
    NormalImage(
        modifier = modifier.height(size),
        model = region.icon,
        contentDescription = description,
        contentScale = ContentScale.FillHeight,
        showPlaceholder = false,
        showError = false
    )
}

/** A region flag from its icon URL alone, [size] high; draws nothing without one (null or empty). */
@Composable
fun RegionBadgeFromIcon(
    modifier: Modifier = Modifier,
    model: String? = null,
    size: Dp = 14.dp,
) {
    if (model.isNullOrEmpty()) return
    NormalImage(
        modifier = modifier.height(size),
        model = model,
        contentDescription = safeStringResource(R.string.cd_region),
        contentScale = ContentScale.FillHeight,
        showPlaceholder = false,
        showError = false
    )
}
