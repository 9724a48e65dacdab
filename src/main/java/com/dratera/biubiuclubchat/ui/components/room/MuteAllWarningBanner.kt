/*
 * Draws a full-width warning strip: a tinted icon, an 8dp gap, then the text from
 * R.string.room_mute_all_warning_banner. The icon and text share one fixed content color, and the
 * whole row sits on a fixed background that does not change with the theme. A preview renders the
 * banner inside BiuTheme.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R

/**
 * These are fixed colors, so the banner looks the same in light and dark themes; the icon and text
 * both use the content color so they always match.
 */
private val BannerBackgroundColor = Color(0xFFFFF8E1)
private val BannerContentColor = Color(0xFFE65100)

@Composable
fun MuteAllWarningBanner(
    modifier: Modifier = Modifier,
) {
    // Modifier order matters: clip comes before background so the fill gets the 8dp rounded
    // corners, and padding comes after background so the inset stays inside the colored area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(BannerBackgroundColor)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services
        // announce only the banner text.
        Icon(
            painter = painterResource(R.drawable.ic_help_outline),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = BannerContentColor,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = safeStringResource(R.string.room_mute_all_warning_banner),
            color = BannerContentColor,
            fontSize = 13.sp,
            lineHeight = 18.sp,
        )
    }
}

@Preview
@Composable
private fun MuteAllWarningBannerPreview() {
    BiuTheme {
        MuteAllWarningBanner()
    }
}
