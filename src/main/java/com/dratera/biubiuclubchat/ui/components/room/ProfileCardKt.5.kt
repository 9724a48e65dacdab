package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.marquee.MarqueeText
import ui.components.NormalImage

@Composable
private fun ProfileMenuButton(
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    text: String,
    backgroundColor: Color = Color(0xFF2D2D2D),
    iconTint: Color = Color.Unspecified,
    onClick: () -> Unit,
    loading: Boolean = false,
    enabled: Boolean = true
) {
    val isClickable = enabled && !loading
    // Content is dimmed while loading or disabled
    val contentColor = if (isClickable) backgroundColor else backgroundColor.copy(alpha = .5f)
    // Padding is applied after clickable, so the padded area is part of the touch target. Clicks
    // are ignored while loading or disabled.
    Box(modifier.fillMaxWidth().clickable(isClickable, onClick = onClick).padding(12.dp, 8.dp), contentAlignment = Alignment.Center) {
        // While loading, the spinner replaces both icon and text, so the button keeps its place
        // without showing the label.
        if (loading) CircularProgressIndicator(Modifier.size(16.dp), contentColor, strokeWidth = 2.dp)
        else Row(horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically) {
            // The icon is optional and unlabeled because the text describes it. iconTint is used
            // as given, so the icon is not dimmed with the text.
            iconRes?.let { Icon(painterResource(it), null, Modifier.size(16.dp), iconTint) }
            MarqueeText(text = text, color = contentColor, fontSize = 14.sp, lineHeight = 14.sp)
        }
    }
}

@Composable
private fun ProfileStatTile(
    modifier: Modifier = Modifier,
    avatar: Any?,
    title: String,
    titleColor: Color = Color.White,
    subtitle: String,
    subtitleColor: Color = Color.White,
    badge: Int? = null,
    onClick: (() -> Unit)? = null
) {
    // The tile has a fixed size. It takes clicks only when onClick is given.
    Box(
        modifier = modifier
            .width(110.dp)
            .height(46.dp)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // The badge is drawn first, so it fills the tile behind the avatar and text.
        NormalImage(
            modifier = Modifier.fillMaxSize(),
            model = badge,
            contentDescription = null
        )
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            NormalImage(
                modifier = Modifier.size(34.dp),
                model = avatar,
                contentDescription = title
            )
            Spacer(Modifier.width(5.dp))
            // The text column gets about 55dp: 110 minus 16 padding, 34 avatar and 5 spacer. That
            // is why the title scrolls as a marquee.
            Column(horizontalAlignment = Alignment.Start) {
                MarqueeText(text = title, color = titleColor, fontSize = 10.sp, fontWeight = FontWeight.Medium, lineHeight = 10.sp)
                Text(subtitle, color = subtitleColor, fontWeight = FontWeight.Bold, fontSize = 14.sp, lineHeight = 14.sp)
            }
        }
    }
}
