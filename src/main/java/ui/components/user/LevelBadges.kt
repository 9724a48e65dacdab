package ui.components.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import ui.components.NormalImage

/** A level badge image [height] high, from the level's badge picture; draws nothing without one. */
@Composable
fun LevelBadge(
    modifier: Modifier = Modifier,
    config: UserLevelConfig? = null,
    height: Dp = 24.dp,
) {
    BadgeImage(modifier, config?.url, height, null)
}

/**
 * Seller level badge [size] high, drawn from its image [model]; nothing when there is none. Kotlin form of
 * the decompiled SellerLevelBadgeKt.java; callers also pass the image as url.
 */
@Composable
fun SellerLevelBadge(
    model: String? = null,
    modifier: Modifier = Modifier,
    size: Dp = 20.dp,
    url: String? = null,
) {
    BadgeImage(modifier, url ?: model, size, safeStringResource(R.string.cd_seller_level))
}

/** Payroll agent level badge [size] high, drawn from its image [model]; nothing when there is none. */
@Composable
fun PayrollLevelBadge(
    model: String? = null,
    modifier: Modifier = Modifier,
    size: Dp = 20.dp,
    url: String? = null,
) {
    BadgeImage(modifier, url ?: model, size, safeStringResource(R.string.cd_payroll_level))
}

/** Invite level badge [size] high, drawn from its image [model]; nothing when there is none. */
@Composable
fun InviteLevelBadge(
    model: String? = null,
    modifier: Modifier = Modifier,
    size: Dp = 20.dp,
) {
    BadgeImage(modifier, model, size, null)
}

/** The noble title on a gold capsule [height] high; draws nothing without a title. */
@Composable
fun NobleBadge(
    text: String?,
    modifier: Modifier = Modifier,
    height: Dp = 24.dp,
) {
    if (text.isNullOrBlank()) return
    Box(
        modifier = modifier
            .height(height)
            .background(Color(0xFFFFC53D), RoundedCornerShape(height / 2))
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = Color(0xFF5C3A00), fontSize = 11.sp, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}

@Composable
private fun BadgeImage(modifier: Modifier, model: String?, height: Dp, description: String?) {
    if (model.isNullOrBlank()) return
    NormalImage(
        modifier = modifier.height(height),
        model = model,
        contentDescription = description,
        contentScale = ContentScale.FillHeight,
        showPlaceholder = false,
        showError = false
    )
}
