/*
 * Renders one popular-room card from a PopularRoomResponse, in either a horizontal list row or a
 * grid tile. PopularRoomItem is the only entry point: in grid mode it reads the level-one category
 * attr and picks a video tile for "live" or a voice tile for anything else. Both tiles share
 * RoomCategoryBadge for the top-end tag, RoomHotValue for the wave icon and hot count, and
 * PkBadge. disableCover and showRoomStatus decide whether the hot-value wave animates, and the
 * preview functions feed hand-built sample rooms through the same entry point.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse
import com.dratera.biubiuclubchat.data.response.home.RoomCategory
import com.dratera.biubiuclubchat.data.response.home.RoomCategoryInfo
import com.dratera.biubiuclubchat.data.response.home.RoomTag
import com.dratera.biubiuclubchat.data.response.home.RoomUserInfo
import com.dratera.biubiuclubchat.utils.formatCompact
import com.dratera.biubiuclubchat.utils.formatWithGrouping
import ui.components.user.RegionBadge
import java.util.Locale

/**
 * Shared 8dp value that both grid tiles use as their corner radius when clipping.
 */
private val itemPadding = 8.dp

/**
 * Drop shadow under the white title and hot text on video tiles, so the text stays readable on
 * bright cover frames.
 */
private val liveTextShadow = Shadow(color = Color(0x99000000), offset = Offset(0f, 1f), blurRadius = 3f)

/**
 * Shadow for the hot value on voice tiles, which sits over the blurred cover rather than over a
 * dark gradient.
 */
private val voiceTextShadow = Shadow(color = Color.Black.copy(alpha = 0.5f), offset = Offset(1f, 1f), blurRadius = 4f)

@Composable
fun PopularRoomItem(
    room: PopularRoomResponse,
    onClick: () -> Unit,
    isGridMode: Boolean = true,
    showHotValue: Boolean = true,
    disableCover: Boolean = false,
    showRoomStatus: Boolean = false
) {
    // The list layout has no showHotValue parameter, so in list mode that flag is dropped and the
    // hot text shows whenever hot is above zero.
    if (!isGridMode) {
        PopularRoomListItem(room, onClick, disableCover, showRoomStatus)
        return
    }

    // Locale.ROOT keeps lowercasing independent of the device locale, so "LIVE" and "Live" both
    // match. Any other value, including an empty attr or "chat", falls through to the voice tile.
    if (room.cateInfo.level1.attr.lowercase(Locale.ROOT) == "live") {
        VideoRoomGridItem(room, onClick, showHotValue, disableCover, showRoomStatus)
    } else {
        VoiceRoomGridItem(room, onClick, showHotValue, disableCover, showRoomStatus)
    }
}

@Composable
private fun PopularRoomListItem(
    response: PopularRoomResponse,
    onItemClick: () -> Unit,
    disableCover: Boolean,
    showRoomStatus: Boolean
) {
    // Modifier order matters here. The outer padding comes before background, so it acts as a
    // margin outside the white card. Clip comes before clickable, so the ripple keeps the rounded
    // corners. The last padding comes after clickable, so the 8dp inset area is still tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onItemClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NormalImage(
            modifier = Modifier.size(64.dp).clip(RoundedCornerShape(8.dp)),
            imageUrl = response.roomCover,
            contentDescription = response.roomName,
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) lets the text column take all width left after the 64dp cover and the 12dp
        // spacer, so long names ellipsize instead of pushing the row wider.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = response.roomName,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 16.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = safeStringResource(R.string.room_label_host_format, response.userInfo.nickname),
                color = Color.Gray,
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.height(4.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                // A hot value of zero or below hides both the text and its trailing spacer, so the
                // country icon moves to the start of the row.
                if (response.hot > 0) {
                    Text(
                        text = safeStringResource(R.string.room_label_hot_format, response.hot),
                        color = Color(0xFFFF9800),
                        fontSize = 10.sp,
                        lineHeight = 10.sp
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }

                // An empty icon string means no flag is drawn. Nothing else in the row depends on
                // it.
                if (response.userInfo.countryInfo.icon.isNotEmpty()) {
                    NormalImage(
                        modifier = Modifier.size(12.dp),
                        imageUrl = response.userInfo.countryInfo.icon,
                        contentDescription = null
                    )
                }
            }
        }
    }
}

@Composable
fun PreviewPopularRoomItemGridVideoPk() {
    // Fixed 167dp width with 16dp padding leaves a 135dp tile. With the 0.95428574 aspect ratio,
    // that tile is about 141.5dp tall, close to its size in a two-column grid.
    Box(
        modifier = Modifier.width(167.dp).padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Passes pkStatus 3 instead of the default 1 used by the non-Pk previews.
        PopularRoomItem(
            room = createSampleRoom("live", 3),
            onClick = {},
            isGridMode = true,
            showHotValue = false
        )
    }
}

@Composable
fun PreviewPopularRoomItemGridVideo() {
    Box(
        modifier = Modifier.width(167.dp).padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        PopularRoomItem(
            room = createSampleRoom("live"),
            onClick = {},
            isGridMode = true,
            showHotValue = false
        )
    }
}

@Composable
fun PreviewPopularRoomItemGridChatPk() {
    Box(
        modifier = Modifier.width(167.dp).padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        PopularRoomItem(
            room = createSampleRoom("chat", 3),
            onClick = {},
            isGridMode = true,
            showHotValue = false
        )
    }
}

@Composable
fun PreviewPopularRoomItemGridChat() {
    Box(
        modifier = Modifier.width(167.dp).padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        PopularRoomItem(
            room = createSampleRoom("chat"),
            onClick = {},
            isGridMode = true,
            showHotValue = false
        )
    }
}

@Composable
fun PreviewPopularRoomItemList() {
    // List preview with no fixed width, so the row fills whatever width the preview host gives it.
    PopularRoomItem(
        room = createSampleRoom("chat"),
        onClick = {},
        isGridMode = false,
        showHotValue = false
    )
}

/**
 * Extension on BoxScope so it can align itself to the top-end corner of the tile's Box. Both grid
 * tiles call it after their cover layers, so it draws on top.
 */
@Composable
private fun BoxScope.RoomCategoryBadge(response: PopularRoomResponse, disableCover: Boolean, showRoomStatus: Boolean) {
    // Only the first tag is ever shown, and extra tags are ignored.
    val tag = response.tags.firstOrNull()
    // The idol badge needs an attr equal to "g_idol", ignoring case, and a non-blank icon. A
    // matching badge with a blank icon is treated as absent.
    val idolBadge = response.badges.firstOrNull { it.attr.equals("g_idol", ignoreCase = true) && it.icon.isNotBlank() }
    val hasTag = response.customerService == 1 || tag != null
    // Returns before emitting anything when there is neither a tag nor an idol badge, so no empty
    // Column is placed in the corner.
    if (!hasTag && idolBadge == null) return

    Column(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = 8.dp, end = 8.dp),
        horizontalAlignment = Alignment.End
    ) {
        // The customer-service flag takes precedence over the tag. A room with customerService 1
        // and a tag shows only the customer-service image.
        if (response.customerService == 1) {
            Image(
                painter = painterResource(id = R.mipmap.img_customer_service),
                contentDescription = null,
                modifier = Modifier.height(18.dp)
            )
        } else if (tag != null) {
            Box(
                modifier = Modifier
                    .height(18.dp)
                    .background(color = Color(0x80000000), shape = RoundedCornerShape(18.dp))
                    .padding(horizontal = 4.dp)
            ) {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    NormalImage(
                        modifier = Modifier.size(14.dp),
                        imageUrl = tag.icon
                    )
                    Text(
                        text = tag.name,
                        color = Color.White,
                        fontSize = 10.sp,
                        lineHeight = 10.sp
                    )
                }
            }
        }

        // The idol badge stacks below whatever is shown above it. The 4dp gap is added only when
        // hasTag is true. For example, with customerService 0, no tags and an idol badge, only the
        // badge appears, with no leading gap.
        idolBadge?.let { badge ->
            if (hasTag) {
                Spacer(modifier = Modifier.height(4.dp))
            }
            // Placeholder and error images are turned off, so a badge that fails to load leaves
            // empty space instead of a broken-image marker.
            NormalImage(
                modifier = Modifier.height(16.dp),
                imageUrl = badge.icon,
                contentDescription = if (badge.name.isNotBlank()) badge.name else null,
                contentScale = ContentScale.Fit,
                showPlaceholder = false,
                showError = false
            )
        }
    }
}

@Composable
private fun VideoRoomGridItem(
    response: PopularRoomResponse,
    onItemClick: () -> Unit,
    showHotValue: Boolean,
    disableCover: Boolean,
    showRoomStatus: Boolean
) {
    // aspectRatio is width over height, so a ratio below 1 makes the tile slightly taller than
    // wide. Clip comes before clickable so the touch ripple stays inside the rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.95428574f)
            .clip(RoundedCornerShape(itemPadding))
            .clickable(onClick = onItemClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Children of this Box draw in declaration order. The cover is drawn first, then the
        // gradient, then the category badge, then the bottom text column.
        NormalImage(
            modifier = Modifier.matchParentSize(),
            imageUrl = response.roomCover,
            contentDescription = response.roomName,
            contentScale = ContentScale.Crop
        )

        // The gradient is transparent over the top half and darkens from the midpoint to the
        // bottom edge, giving contrast under the white title and hot value.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        0.5f to Color.Transparent,
                        1f to Color(0xB3000000)
                    )
                )
        )

        RoomCategoryBadge(response, disableCover, showRoomStatus)

        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            if (response.showPkBadge) {
                PkBadge()
                Spacer(modifier = Modifier.height(4.dp))
            }

            // The inner Row takes weight(1f), so the hot value keeps its natural width at the end
            // and the title side absorbs any shortage of space.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f, fill = false) lets the title take only the width it needs, up to
                    // what is left. A short title keeps the region badge right beside it, while a
                    // long one ellipsizes and still leaves room for the badge.
                    Text(
                        text = response.roomName,
                        modifier = Modifier.weight(1f, fill = false),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 14.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = LocalTextStyle.current.copy(shadow = liveTextShadow)
                    )

                    if (response.userInfo.countryInfo.icon.isNotEmpty()) {
                        Spacer(modifier = Modifier.width(4.dp))
                        RegionBadge(regionConfig = response.userInfo.countryInfo)
                    }
                }

                if (showHotValue && response.hot > 0) {
                    Spacer(modifier = Modifier.width(4.dp))
                    // The wave icon animates only when the caller asked for hot values and covers
                    // are not disabled. The video tile uses the compact number form, while the
                    // voice tile uses the grouped form.
                    RoomHotValue(
                        hot = response.hot,
                        showRoomStatus = showHotValue && !disableCover,
                        showAsCompact = true,
                        shadow = liveTextShadow
                    )
                }
            }
        }
    }
}

@Composable
private fun VoiceRoomGridItem(
    response: PopularRoomResponse,
    onItemClick: () -> Unit,
    showHotValue: Boolean,
    disableCover: Boolean,
    showRoomStatus: Boolean
) {
    // Same outer aspect ratio and clipping as the video tile, so both kinds line up in one grid.
    // The dark green gradient fills the space below the cover band.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.95428574f)
            .clip(RoundedCornerShape(itemPadding))
            .background(Brush.verticalGradient(listOf(Color(0xFF233833), Color(0xFF30514A))))
            .clickable(onClick = onItemClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The cover band's height is its width divided by 1.4273504. For the 135dp preview width
        // that is about 94.6dp, and the weighted text column below gets the remaining 46.9dp or so
        // of the 141.5dp tile.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.4273504f)
        ) {
            // The cover is blurred here because it serves only as a backdrop for the host avatar
            // drawn over it.
            NormalImage(
                modifier = Modifier.fillMaxSize(),
                imageUrl = response.roomCover,
                contentDescription = response.roomName,
                contentScale = ContentScale.Crop,
                enableBlur = true,
                blurRadius = 4.dp
            )

            // Padding comes before size, so the 58dp circle is inset 8dp from the corner. Clip
            // comes before border, so the white ring follows the circle.
            NormalImage(
                modifier = Modifier
                    .padding(start = 8.dp, top = 8.dp)
                    .size(58.dp)
                    .clip(CircleShape)
                    .border(1.dp, Color.White, CircleShape),
                imageUrl = response.userInfo.avatarUrl,
                contentDescription = safeStringResource(R.string.room_label_avatar)
            )

            RoomCategoryBadge(response, disableCover, showRoomStatus)

            // The hot value and the Pk badge sit in opposite bottom corners of the cover band, so
            // both can show at once without overlapping.
            if (showHotValue && response.hot > 0) {
                RoomHotValue(
                    hot = response.hot,
                    showRoomStatus = showHotValue && !disableCover,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 8.dp, bottom = 8.dp),
                    showAsCompact = false,
                    shadow = voiceTextShadow
                )
            }

            if (response.showPkBadge) {
                PkBadge(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 8.dp, bottom = 4.dp)
                )
            }
        }

        // weight(1f) gives this column exactly the height left under the cover band inside the
        // fixed-ratio tile, and the text is centred vertically in it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Center
        ) {
            // On voice tiles the region badge comes before the title, while video tiles put it
            // after. The title here has no weight, so very long names are clipped by the row
            // width.
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (response.userInfo.countryInfo.icon.isNotEmpty()) {
                    RegionBadge(regionConfig = response.userInfo.countryInfo)
                    Spacer(modifier = Modifier.width(4.dp))
                }

                Text(
                    text = response.roomName,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            Text(
                text = response.userInfo.nickname,
                color = Color(0xFFB0BEC5),
                fontSize = 12.sp,
                lineHeight = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Callers pass showRoomStatus to decide whether the wave icon animates. It does not control
 * whether the number is shown, because callers already skip this composable when hot is zero or
 * below.
 */
@Composable
private fun RoomHotValue(
    hot: Int,
    showRoomStatus: Boolean,
    modifier: Modifier = Modifier,
    showAsCompact: Boolean = false,
    shadow: Shadow? = null
) {
    // The caller's modifier goes on the Row, which lets the voice tile align this composable to
    // the bottom-end corner of its Box.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LiveWaveIcon(
            size = 12.dp,
            color = Color.White,
            animated = showRoomStatus
        )
        Spacer(modifier = Modifier.width(4.dp))
        // A null shadow, the default, leaves the current text style's shadow as none.
        Text(
            text = if (showAsCompact) formatCompact(hot, 1) else formatWithGrouping(hot, 0),
            color = Color.White,
            fontSize = 12.sp,
            lineHeight = 12.sp,
            style = LocalTextStyle.current.copy(shadow = shadow)
        )
    }
}

@Composable
private fun PkBadge(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first and the 24dp height is added after it. Alignment and
    // padding from the voice tile still take effect, but any height the caller sets is overridden.
    Image(
        painter = painterResource(R.mipmap.icon_pk),
        contentDescription = null,
        modifier = modifier.height(24.dp)
    )
}

/**
 * Builds a fixed room for the previews. The attr argument picks the video or voice branch in
 * PopularRoomItem, and pkStatus defaults to 1.
 */
private fun createSampleRoom(attr: String, pkStatus: Int = 1) = PopularRoomResponse(
    "1",
    "Live Room Title",
    116,
    "123456",
    "",
    "",
    cateInfo = RoomCategoryInfo(
        level1 = RoomCategory("", attr, "", "Sing", 1)
    ),
    userInfo = RoomUserInfo(
        "1",
        "123",
        "Host Name",
        "",
        RegionConfig("US", "USA", ""),
        RegionConfig("US", "USA", "")
    ),
    tags = listOf(RoomTag("123", "123")),
    roomConnectStatus = pkStatus
)
