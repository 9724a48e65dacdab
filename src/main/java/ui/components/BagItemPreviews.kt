/*
 * Renders a preview of one bag item by mapping an integer type code to an item kind and passing
 * the optional url, title, subtitle and text fields to a layout for that kind. BagItemPreview is
 * the only public entry, and every other composable here is private and reached only through its
 * when branches. The avatar frame, mic aperture and entrance banner previews keep their own
 * remembered progress and overlay state, which child composables update through callbacks. The
 * remaining previews hold no state. Every layout shares the same outer box: it fills the space, is
 * inset 16 by 8 dp and is clipped to 8 dp corners.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.BagItemType
import ui.components.wares.LuckyNumberItemImage

// ==================== 主入口 ====================

@Composable
fun BagItemPreview(
    modifier: Modifier = Modifier,
    typeValue: Int? = null,
    url: String? = null,
    title: String? = null,
    subtitle: String? = null,
    caption: String? = null,
    progress: Float? = null,
    badgeText: String? = null,
    secondaryText: String? = null,
    extraText: String? = null,
    label: String? = null,
    onAction: (String) -> Unit = {}
) {
    // A null typeValue gives a null type without calling fromValue. A null type, like any kind
    // without its own branch, falls to the else branch and shows a static image.
    val type = typeValue?.let { BagItemType.fromValue(it) }

    when (type) {
        // Every branch forwards the caller's modifier, so size and placement come from outside.
        // Each layout receives only the fields it reads, and the other fields are not passed on.
        BagItemType.AVATAR_FRAME -> AvatarFramePreview(
            modifier = modifier,
            url = url,
            title = title,
            subtitle = subtitle
        )
        
        BagItemType.MIC_APERTURE -> MicAperturePreview(
            modifier = modifier,
            url = url,
            title = title,
            subtitle = subtitle
        )
        
        // The bubble layout takes a non-null url, so a missing url becomes an empty string here.
        BagItemType.BUBBLE_FRAME -> BubbleFramePreview(
            url = url ?: "",
            modifier = modifier
        )
        
        // Entrance banners receive the widest set of fields. Inside the layout, the banner image
        // comes from title first and url second.
        BagItemType.ENTRANCE_BANNER -> EntranceBannerPreview(
            modifier = modifier,
            url = url,
            title = title,
            subtitle = subtitle,
            caption = caption,
            progress = progress,
            badgeText = badgeText
        )
        
        // Vehicle and room entries share one layout and are the only kinds that receive onAction.
        BagItemType.ENTRY_VEHICLE,
        BagItemType.ENTER_ROOM -> EntryVehicleOrRoomPreview(
            modifier = modifier,
            url = url,
            title = title,
            onAction = onAction
        )

        // 靓号专用渲染：标题为空白时退回到 url
        BagItemType.LUCKY_NUMBER -> {
            // The number text comes from title or url, and secondaryText becomes the image url of
            // the number item. Null text fields become empty strings.
            LuckyNumberPreview(
                name = title?.takeIf { it.isNotBlank() } ?: url ?: "",
                secondary = secondaryText ?: "",
                extra = extraText ?: "",
                label = label ?: "",
                modifier = modifier
            )
        }
        
        else -> StaticImagePreview(url = url ?: "", modifier = modifier)
    }
}

// ==================== 具体预览实现 ====================

@Composable
private fun AvatarFramePreview(
    modifier: Modifier = Modifier,
    url: String? = null,
    title: String? = null,
    subtitle: String? = null
) {
    // The overlay starts visible and progress starts at 0, so the badge shows a spinner until the
    // child reports progress. Both values are remembered without keys, so they persist across
    // recompositions of this call site even if url or title change.
    var showOverlay by remember { mutableStateOf(true) }
    var progress by remember { mutableStateOf(0f) }
    
    Box(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        // The frame is title when present, otherwise url, and subtitle is the avatar. The child
        // drives progress through onProgress and sets overlay visibility directly with the Boolean
        // it passes to onFinished.
        AvatarFrameWithAvatar(
            modifier = Modifier.align(Alignment.Center),
            frameUrl = title ?: url,
            avatarUrl = subtitle,
            size = 84.dp,
            onProgress = { progress = it },
            onFinished = { showOverlay = it }
        )
        
        // The badge is declared after the frame inside the Box, so it draws on top at the top-end
        // corner.
        if (showOverlay) {
            // The outer padding keeps a 4 dp gap from the corner, and the inner padding spaces the
            // content from the translucent background, so their order around background matters.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                contentAlignment = Alignment.Center
            ) {
                // Only a value strictly between 0 and 1 shows a percentage, truncated by toInt, so
                // 0.427 shows 42%. At exactly 0, before any report, or at 1 and above, the spinner
                // shows instead.
                if (progress > 0f && progress < 1f) {
                    Text(
                        text = "${(progress * 100).toInt()}%",
                        color = Color.White,
                        style = TextStyle(fontSize = 10.sp)
                    )
                } else {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = Color.White,
                        strokeWidth = 1.5.dp
                    )
                }
            }
        }
    }
}

/**
 * Uses the same overlay and progress handling as the avatar frame preview, at a larger 100 dp
 * size.
 */
@Composable
private fun MicAperturePreview(
    modifier: Modifier = Modifier,
    url: String? = null,
    title: String? = null,
    subtitle: String? = null
) {
    var showOverlay by remember { mutableStateOf(true) }
    var progress by remember { mutableStateOf(0f) }
    
    Box(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        // The frame comes only from title here, with no fallback to url, so a null title passes a
        // null frameUrl to the child.
        AvatarFrameWithAvatar(
            modifier = Modifier.align(Alignment.Center),
            frameUrl = title,
            avatarUrl = subtitle,
            size = 100.dp,
            onProgress = { progress = it },
            onFinished = { showOverlay = it }
        )
        
        if (showOverlay) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                contentAlignment = Alignment.Center
            ) {
                if (progress > 0f && progress < 1f) {
                    Text(
                        text = "${(progress * 100).toInt()}%",
                        color = Color.White,
                        style = TextStyle(fontSize = 10.sp)
                    )
                } else {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = Color.White,
                        strokeWidth = 1.5.dp
                    )
                }
            }
        }
    }
}

/**
 * Shows the bubble image as a square, scaled to fit without cropping, with a crossfade as it
 * loads.
 */
@Composable
private fun BubbleFramePreview(
    url: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        // The square ratio is applied before fillMaxSize, so the image fills a square region
        // rather than the whole box.
        NormalImage(
            modifier = Modifier
                .aspectRatio(1f)
                .fillMaxSize(),
            data = url,
            contentDescription = SafeStringUtils.safeStringResource(R.string.cd_bubble_preview),
            contentScale = ContentScale.Fit,
            isCircle = false,
            crossfade = true
        )
    }
}

/**
 * Shows an entrance banner with the same top-end progress badge as the frame previews. Here the
 * badge state is driven by the child's onProgress and onDismiss callbacks.
 */
@Composable
private fun EntranceBannerPreview(
    modifier: Modifier = Modifier,
    url: String? = null,
    title: String? = null,
    subtitle: String? = null,
    caption: String? = null,
    progress: Float? = null,
    badgeText: String? = null
) {
    var showOverlay by remember { mutableStateOf(true) }
    var currentProgress by remember { mutableStateOf(0f) }
    
    // The box aligns content to the top-start, but the banner overrides this with center alignment
    // and the badge with top-end.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // onDismiss only hides the overlay, and nothing here shows it again. In the frame
        // previews, onFinished can set it either way.
        EntranceBannerWithAvatar(
            modifier = Modifier.align(Alignment.Center),
            bannerUrl = title ?: url,
            nickname = subtitle,
            onProgress = { currentProgress = it },
            onDismiss = { showOverlay = false }
        )
        
        if (showOverlay) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                contentAlignment = Alignment.Center
            ) {
                // Follows the same rule as the frame badges: 0.5 shows 50%, while 0 or 1 shows the
                // spinner.
                if (currentProgress > 0f && currentProgress < 1f) {
                    Text(
                        text = "${(currentProgress * 100).toInt()}%",
                        color = Color.White,
                        style = TextStyle(fontSize = 10.sp)
                    )
                } else {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = Color.White,
                        strokeWidth = 1.5.dp
                    )
                }
            }
        }
    }
}

/**
 * Shows the entry image with a round play button over its center. Each part is left out when its
 * string is null or blank, so when both are blank the box is empty.
 */
@Composable
private fun EntryVehicleOrRoomPreview(
    modifier: Modifier = Modifier,
    url: String? = null,
    title: String? = null,
    onAction: (String) -> Unit = {}
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        if (url != null && url.isNotBlank()) {
            // The image is fixed at 120 dp square and scaled to fit.
            NormalImage(
                modifier = Modifier
                    .size(120.dp)
                    .aspectRatio(1f)
                    .align(Alignment.Center),
                data = url,
                contentDescription = SafeStringUtils.safeStringResource(R.string.cd_preview_image),
                contentScale = ContentScale.Fit,
                isCircle = false,
                crossfade = true
            )
        }
        
        if (title != null && title.isNotBlank()) {
            // The 48 dp button is declared after the image, so it draws on top. Tapping it passes
            // title, not url, to onAction.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.8f))
                    .clickable { onAction(title) },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_play_arrow),
                    contentDescription = SafeStringUtils.safeStringResource(R.string.cd_preview),
                    modifier = Modifier.size(32.dp),
                    tint = Color(0xFF212121)
                )
            }
        }
    }
}

/**
 * Draws the lucky number from name over the image at secondary, with a fixed 80 dp image size and
 * 36 sp text size.
 */
@Composable
private fun LuckyNumberPreview(
    name: String,
    secondary: String,
    extra: String = "",
    label: String = "",
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        LuckyNumberItemImage(
            imageUrl = secondary,
            goodNumber = name,
            imageSize = 80.dp,
            textSize = 36.sp
        )
    }
}

/**
 * Fallback for types without a dedicated layout. It shows one image cropped to fill a box whose
 * width-to-height ratio defaults to aspectRatio.
 */
@Composable
private fun StaticImagePreview(
    url: String,
    modifier: Modifier = Modifier,
    aspectRatio: Float = 1.9329897f
) {
    val finalAspectRatio = aspectRatio

    Box(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // With matchHeightConstraintsFirst set, the ratio is sized from the available height
        // before width. Crop then fills that area and trims the image edges that overflow.
        NormalImage(
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(finalAspectRatio, matchHeightConstraintsFirst = true),
            data = url,
            contentDescription = SafeStringUtils.safeStringResource(R.string.cd_preview_image),
            contentScale = ContentScale.Crop,
            isCircle = false,
            crossfade = true
        )
    }
}
