/*
 * Draws a round avatar inside a square box of the given size, stacking up to five layers in the
 * order they are declared, so later ones paint on top: a soft radial glow and a gradient ring when
 * a status is given, then the avatar image, then a gender badge, then a free decoration. The
 * status choice drives three things together: the glow colours, the ring brush, and whether the
 * avatar shrinks and is clipped to leave the ring visible. The private previews wrap the component
 * in BiuTheme on a dark background at 80dp.
 */
package ui.components.user

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.data.model.Gender
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus

/**
 * The default badge size follows size, so the default 48dp gives a 14.4dp badge. The previews pass
 * gender as Gender.X.value, not as the enum itself.
 */
@Composable
fun AvatarWithStatus(
    modifier: Modifier = Modifier,
    avatarUrl: String? = null,
    size: Dp = 48.dp,
    gender: Int? = null,
    genderBadgeSize: Dp = size * 0.3f,
    status: OnlineStatus? = null,
    statusSize: Dp = size * 0.18f,
    strokeWidth: Dp = 1.dp,
    onClick: (() -> Unit)? = null,
    decoration: (@Composable () -> Unit)? = null,
    showBorder: Boolean = false,
    showShadow: Boolean = false
) {
    // With indication set to null, a tap runs onClick without any ripple or pressed highlight.
    // When onClick is null, no click handling is added at all.
    Box(
        modifier = modifier
            .size(size)
            .then(if (onClick != null) Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        if (status != null) {
            // The glow radius is 0.9 times size, converted to pixels through the current density
            // because the gradient needs pixels. For example, 80dp gives a 72dp radius, so the
            // fade ends just inside the box edge.
            Box(
                modifier = Modifier
                    .size(size + 4.dp)
                    .background(
                        brush = Brush.radialGradient(
                            colors = if (status == OnlineStatus.ONLINE) {
                                listOf(
                                    Color(0xFF00F5A0).copy(alpha = 0.3f),
                                    Color(0xFF00D9F5).copy(alpha = 0.2f),
                                    Color.Transparent
                                )
                            } else {
                                listOf(
                                    Color(0xFFBDBDBD).copy(alpha = 0.15f),
                                    Color.Transparent
                                )
                            },
                            radius = with(LocalDensity.current) { (size * 0.9f).toPx() }
                        ),
                        shape = CircleShape
                    )
            )

            // This ring fills the full size. The avatar box below is 4dp smaller and centred by
            // the parent, so a 2dp band of this ring shows on every side.
            Box(
                modifier = Modifier
                    .size(size)
                    .background(
                        brush = if (status == OnlineStatus.ONLINE) {
                            // The sweep starts and ends on the same colour, so there is no visible
                            // seam where the angle wraps round.
                            Brush.sweepGradient(
                                colors = listOf(
                                    Color(0xFF00F5A0),
                                    Color(0xFF00D9F5),
                                    Color(0xFF00F5A0)
                                )
                            )
                        } else {
                            // Both stops are the same grey, so this brush paints a flat colour
                            // rather than a visible gradient.
                            Brush.linearGradient(
                                colors = listOf(
                                    Color(0xFFE0E0E0),
                                    Color(0xFFE0E0E0)
                                )
                            )
                        },
                        shape = CircleShape
                    )
            )
        }

        // With a status, the avatar shrinks by 4dp and is clipped to a circle, so the ring shows
        // around it. With no status, it keeps the full size and this box adds no clip.
        Box(
            modifier = Modifier
                .size(if (status != null) size - 4.dp else size)
                .then(if (status != null) Modifier.clip(CircleShape) else Modifier),
            contentAlignment = Alignment.TopStart
        ) {
            AvatarImage(
                modifier = Modifier
                    .size(if (status != null) size - 4.dp else size)
                    .then(if (showShadow) Modifier.shadow(4.dp, CircleShape) else Modifier)
                    .then(if (showBorder) Modifier.border(2.dp, Color.White, CircleShape) else Modifier),
                imageUrl = avatarUrl
            )
        }

        // The badge is pinned to the bottom-end corner. Because it is declared after the avatar,
        // it draws over the image.
        if (gender != null) {
            Box(
                modifier = Modifier.align(Alignment.BottomEnd),
                contentAlignment = Alignment.TopStart
            ) {
                GenderBadge(
                    gender = gender,
                    size = genderBadgeSize
                )
            }
        }

        // The decoration is centred, and unbounded wrapping lets it measure larger than size and
        // spill past the box. Declared last, it paints over every other layer.
        if (decoration != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .wrapContentSize(unbounded = true),  // 允许超出边界
                contentAlignment = Alignment.TopStart
            ) {
                decoration()
            }
        }

    }
}

@Preview(showBackground = true, backgroundColor = 0xFF1A1A1A)
@Composable
private fun AvatarWithStatusMaleOnlinePreview() {
    BiuTheme {
        AvatarWithStatus(
            status = OnlineStatus.OFFLINE,
            gender = Gender.MALE.value,
            size = 80.dp,
            showBorder = false,
            showShadow = false
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF1A1A1A)
@Composable
private fun AvatarWithStatusFemaleOfflinePreview() {
    BiuTheme {
        AvatarWithStatus(
            status = OnlineStatus.OFFLINE,
            gender = Gender.FEMALE.value,
            size = 80.dp,
            showBorder = false,
            showShadow = false
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF1A1A1A)
@Composable
private fun AvatarWithStatusDecorationPreview() {
    BiuTheme {
        AvatarWithStatus(
            status = OnlineStatus.ONLINE,
            gender = Gender.MALE.value,
            size = 80.dp,
            showBorder = false,
            showShadow = false
        )
    }
}

/**
 * With status and gender both null, only the avatar layer is drawn, at the full 80dp with no clip.
 */
@Preview(showBackground = true, backgroundColor = 0xFF1A1A1A)
@Composable
private fun AvatarWithStatusSimplePreview() {
    BiuTheme {
        AvatarWithStatus(
            status = null,
            gender = null,
            size = 80.dp,
            showBorder = false,
            showShadow = false
        )
    }
}
