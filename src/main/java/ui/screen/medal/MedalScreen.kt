/*
 * Shows a medal wall screen. MedalScreen collects the view model's state in a lifecycle-aware way
 * and passes it to the stateless MedalScreenContent, which stacks a dark backdrop, a header image
 * and a transparent Scaffold. Loading, refresh, retry and error display are left to BiuContainer,
 * and the grid body is built by MedalScreenGridContent from the state and the medal and select
 * callbacks. The owner card and the medal cell are private composables, reached through thin
 * internal wrappers. User actions travel outward only: the screen reports ids and topics to its
 * caller and never navigates by itself.
 */
package ui.screen.medal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.medal.MedalInfo
import app.ui.medal.MedalUiState
import app.ui.medal.MedalViewModel
import ui.components.user.AvatarImage
import ui.components.AvatarFrameWithAvatar
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.ItemContent
import ui.components.RichText
import ui.components.NormalImage
import ui.components.TrackPageView
import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource

/**
 * Stateful entry point that connects the view model to the stateless content and adds the owner's
 * user id to select events.
 */
@Composable
fun MedalScreen(
    viewModel: MedalViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onMedal: (String) -> Unit = {},
    onHelp: (String) -> Unit = {},
    onSelect: (String, String) -> Unit = { _, _ -> }
) {
    // Records a page view under the "medal" path every time this screen enters composition.
    TrackPageView(pagePath = "medal", pageTitle = "勋章")

    // The State holder is kept, not just its value, so the onSelect lambda below reads the latest
    // state when it is tapped rather than a snapshot from an earlier composition.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val currentUiState = uiState.value

    // The refresh method reference serves as both retry and pull-to-refresh. The help callback is
    // fixed to the "medal" topic.
    MedalScreenContent(
        uiState = currentUiState,
        onBack = onBack,
        onRefresh = viewModel::refresh,
        onMedal = onMedal,
        onHelp = { onHelp("medal") },
        onSelect = { medalId ->
            val userId = uiState.value.medalWallData?.userInfo?.userId.orEmpty()
            onSelect(medalId, userId)
        }
    )
}

/**
 * Stateless body driven only by uiState, so it can be previewed or reused without a view model.
 */
@Composable
private fun MedalScreenContent(
    uiState: MedalUiState,
    onBack: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onMedal: (String) -> Unit = {},
    onHelp: () -> Unit = {},
    onSelect: (String) -> Unit = {}
) {
    // Children draw in order, so the backdrop colour is at the bottom, the header art above it,
    // and the Scaffold on top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0F0801))
    ) {
        // A height of 276dp at a ratio of 1.3586956 gives a width of about 375dp (276 × 1.3587 ≈
        // 375).
        NormalImage(
            model = R.mipmap.bg_medal_header,
            contentDescription = null,
            contentScale = ContentScale.FillHeight,
            crossfade = false,
            modifier = Modifier
                .height(276.dp)
                .aspectRatio(1.3586956f)
        )
        // The transparent container colour lets the header art above show through behind the top
        // bar and the content.
        Scaffold(
            containerColor = Color.Transparent,
            topBar = {
                CustomTopBar(
                    title = safeStringResource(R.string.medal_title),
                    onBack = onBack,
                    actions = {
                        IconButton(onClick = onHelp) {
                        }
                    },
                    transparent = true,
                    titleColor = Color.White,
                    actionTint = Color.White
                )
            }
        ) { contentPadding ->
            BiuContainer(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                loading = uiState.isLoading && uiState.medalWallData == null,
                errorState = if (uiState.errorMessage != null) {
                    // Any non-null error message replaces the content with an error state, whether
                    // or not data is present.
                    ErrorState.unknown(uiState.errorMessage)
                } else {
                    null
                },
                enableRefresh = true,
                isRefreshing = uiState.isLoading && uiState.medalWallData != null,
                onRetry = onRefresh
            ) {
                // The call returns a function, which is invoked immediately inside the container's
                // content.
                MedalScreenGridContent(uiState, onMedal, onSelect)()
            }
        }
    }
}

/**
 * Draws the owner card and the section title below it. As the wrapper maps them, title carries the
 * avatar image, avatar carries the frame URL and chooses the framed branch, level is the medal
 * count and subtitle is the rank text.
 */
@Composable
private fun MedalUserHeader(
    title: String,
    avatar: String? = null,
    name: String,
    level: Int,
    subtitle: String,
    onAvatar: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxWidth()
    ) {
        // The fixed 375×168dp size matches the 2.232143 ratio (375 / 168 ≈ 2.2321), so the ratio
        // changes nothing unless the size is constrained.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(375.dp, 168.dp)
                .aspectRatio(2.232143f)
        ) {
            NormalImage(
                model = R.mipmap.img_medal_user_card,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.fillMaxSize()
            )
            Box(modifier = Modifier.fillMaxSize()) {
                // The 67dp slot sits 45dp from the start and 54dp from the top. The 57dp avatar
                // leaves 5dp on each side, which the 67dp glow fills.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .padding(start = 45.dp, top = 54.dp)
                        .size(67.dp)
                ) {
                    // With an avatar frame the framed avatar is shown, otherwise a plain avatar with a glow
                    if (!avatar.isNullOrBlank()) {
                        AvatarFrameWithAvatar(
                            Modifier.clickable { onAvatar() },
                            avatar,
                            title,
                            size = 57.dp
                        )
                    } else {
                        AvatarImage(
                            Modifier
                                .size(57.dp)
                                .clickable { onAvatar() },
                            title
                        )
                        NormalImage(
                            model = R.mipmap.img_medal_avatar_glow,
                            modifier = Modifier.size(67.dp)
                        )
                    }
                }
                // The text starts 114dp in (45 + 57 + 12), which puts it 12dp to the right of the
                // avatar.
                Column(
                    modifier = Modifier.padding(start = 45.dp + 57.dp + 12.dp, top = 58.dp)
                ) {
                    MarqueeText(
                        text = name,
                        color = Color(0xFFFFFBEB),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(end = 24.dp)
                    )
                    Spacer(modifier = Modifier.height(9.dp))
                    // The 140dp end padding equals the rank badge's 116dp width plus its 24dp end
                    // margin, so the count line never runs under the badge.
                    MarqueeText(
                        text = "${safeStringResource(R.string.medal_owned)}: $level",
                        color = Color(0xFFA79476),
                        fontSize = 12.sp,
                        modifier = Modifier.padding(end = 140.dp)
                    )
                }
                // The rank badge is pinned to the card's bottom-end corner, 24dp from the end and
                // 23dp from the bottom.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 24.dp, bottom = 23.dp)
                        .size(116.dp, 52.dp)
                ) {
                    NormalImage(
                        model = R.mipmap.img_medal_rank_badge,
                        modifier = Modifier.fillMaxSize()
                    )
                    // Tilts the rank label and its value 5 degrees counterclockwise as one block
                    // over the badge image.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.graphicsLayer { rotationZ = -5f }
                    ) {
                        MarqueeText(
                            text = safeStringResource(R.string.medal_global_rank),
                            color = Color.White,
                            fontSize = 12.sp,
                            lineHeight = 12.sp
                        )
                        // The %1$s placeholder in the localized format becomes {rank}, so RichText
                        // replaces the "rank" key with the subtitle in its own colour. If the
                        // resource lacks %1$s, the rank does not appear.
                        RichText(
                            Modifier.padding(end = 6.dp),
                            safeStringResource(R.string.medal_rank_rich_format).replace("%1\$s", "{rank}"),
                            mapOf("rank" to ItemContent.TextContent(text = subtitle, color = Color(0xFFE4BC6F))),
                            fontSize = 10.sp,
                            lineHeight = 10.sp,
                            color = Color(0xFFC1C1C1),
                            textAlign = TextAlign.Center,
                            style = TextStyle(fontWeight = FontWeight.Bold)
                        )
                    }
                }
            }
        }
        // Section title strip between the owner card and the grid.
        Spacer(modifier = Modifier.height(3.dp))
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.fillMaxWidth()
        ) {
            // The 375×52dp size matches the 7.2115383 ratio (375 / 52 ≈ 7.2115).
            NormalImage(
                model = R.mipmap.img_medal_list_header,
                contentScale = ContentScale.FillHeight,
                modifier = Modifier
                    .size(375.dp, 52.dp)
                    .aspectRatio(7.2115383f)
            )
            // Anchored 5dp above the bottom of the strip, so the decorated title sits low on the
            // header image.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 5.dp)
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_medal_title_decor),
                    contentDescription = null,
                    modifier = Modifier.size(15.dp, 18.dp)
                )
                Spacer(modifier = Modifier.width(4.dp))
                // A weight without fill lets a long title shrink and end in an ellipsis on one
                // line, so both 15dp decorations stay visible.
                Text(
                    text = safeStringResource(R.string.medal_achievement),
                    modifier = Modifier.weight(1f, fill = false),
                    color = Color.White,
                    fontSize = 16.sp,
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        fontWeight = FontWeight.Bold,
                        shadow = Shadow(
                            color = Color.Black.copy(alpha = 0.5f),
                            offset = Offset(2f, 2f),
                            blurRadius = 4f
                        )
                    )
                )
                // Same 4dp gap as on the left, so the title stays centred between the two
                // decorations.
                Spacer(modifier = Modifier.width(4.dp))
                // Mirrored copy of the left decoration
                Image(
                    painter = painterResource(id = R.mipmap.ic_medal_title_decor),
                    contentDescription = null,
                    modifier = Modifier
                        .size(15.dp, 18.dp)
                        .graphicsLayer { scaleX = -1f }
                )
            }
        }
    }
}

/**
 * The wall owner's card above the grid: the framed avatar when a frame is set, the medal count
 * and the global rank.
 */
@Composable
internal fun showMedalUserHeader(
    avatarUrl: String,
    avatarFrameUrl: String?,
    nickname: String,
    medalCount: Int,
    rank: String,
    onClick: () -> Unit
) = MedalUserHeader(title = avatarUrl, avatar = avatarFrameUrl, name = nickname, level = medalCount, subtitle = rank, onAvatar = onClick)

/**
 * One grid cell; a medal tap reports the medal id.
 */
@Composable
internal fun showMedalItem(medal: MedalInfo, onClick: (String) -> Unit, isGridScrolled: Boolean) =
    MedalItem(medal = medal, onClick = onClick)

/**
 * One tappable 145×155dp grid cell. The grayscale flag is forwarded to the image independently of
 * the completion filter.
 */
@Composable
private fun MedalItem(
    medal: MedalInfo,
    onClick: (String) -> Unit,
    grayscale: Boolean = false,
) {
    // Only completionStatus 1 gets full colour and an opaque white name. Any other value, such as
    // the preview's sample, gets the zero-saturation matrix and a 60%-alpha label.
    val darken = medal.completionStatus == 1
    Box(
        contentAlignment = Alignment.TopCenter,
        modifier = Modifier
            .size(145.dp, 155.dp)
            .clickable {
                // A tap anywhere on the cell reports the medal id, not the whole medal.
                onClick.invoke(medal.id)
            }
    ) {
        // Fills the whole cell, so the background stretches to 145×155dp whatever the image's own
        // proportions.
        NormalImage(
            model = R.mipmap.bg_medal_item,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize()
        )
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The vertical space adds up to 18dp top padding, a 105dp icon and a 6dp spacer, 129dp
            // in all. That leaves about 26dp of the 155dp cell for the single scrolling name line.
            NormalImage(
                model = medal.icon,
                contentDescription = medal.name,
                crossfade = false,
                showPlaceholder = true,
                // Medals that are not completed are shown desaturated
                colorFilter = if (darken) null else ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) }),
                grayscale = grayscale,
                modifier = Modifier
                    .padding(top = 18.dp)
                    .size(105.dp)
            )
            Spacer(modifier = Modifier.height(6.dp))
            MarqueeText(
                color = if (darken) Color.White else Color.White.copy(0.6f),
                fontSize = 12.sp,
                lineHeight = 12.sp,
                textAlign = TextAlign.Center,
                text = medal.name,
                modifier = Modifier.padding(horizontal = 8.dp)
            )
        }
    }
}

/**
 * Leaves avatar at its null default, so the preview takes the plain-avatar branch with the glow.
 */
@Composable
@Preview
private fun PreviewMedalUserHeader() {
    MedalUserHeader(
        title = "",
        name =  "Jack",
        level = 12,
        subtitle = "23",
        onAvatar = {

        }
    )
}

/**
 * Builds a sample medal by position to preview one cell with a no-op tap handler.
 */
@Composable
@Preview
private fun PreviewMedalItem() {
    MedalItem(
        onClick =  {

        },
        medal = MedalInfo(
            "",
            0,
            "Newbie",
            "",
            1
        )
    )
}
