/*
 * Shows the page for a live room that has ended. LiveEndedRoute asks the view model for the host's
 * info for the given room id, turns its toast effects into Android toasts, and passes the
 * collected state to the stateless LiveEndedScreen. The screen stacks a blurred avatar backdrop, a
 * dark scrim and a two-column grid. The grid's first row spans both columns and holds the header
 * with the close and follow controls; the recommended rooms or an empty notice follow it. User
 * actions leave the screen as intents to the view model or as navigation callbacks.
 */
package ui.screen.room

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.hilt.RoomNavigator
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.LiveEndedUiEffect
import com.dratera.biubiuclubchat.viewmodel.room.LiveEndedUiIntent
import com.dratera.biubiuclubchat.viewmodel.room.LiveEndedUiState
import com.dratera.biubiuclubchat.viewmodel.room.LiveEndedViewModel
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton
import ui.components.NormalImage
import ui.components.PopularRoomItem
import ui.components.TrackPageView

/**
 * 直播结束页接入层：负责事件收集、Toast 分发与 UI 渲染编排。
 */
@Composable
fun LiveEndedRoute(
    roomId: String = "",
    onBackClick: () -> Unit = {},
    onTextClick: (String) -> Unit = {},
    viewModel: LiveEndedViewModel = hiltViewModel()
) {
    // Each new uiState value recomposes the screen, and collection pauses while the lifecycle is
    // below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on roomId, so the fetch is sent on first composition and sent again, with the earlier
    // run cancelled, whenever a different roomId is passed in.
    LaunchedEffect(roomId) {
        viewModel.dispatch(LiveEndedUiIntent.FetchMasterInfo(roomId))
    }
    // Keyed on Unit, so one collector runs for as long as the route stays in composition, and the
    // context it captured at the start is reused for every toast.
    LaunchedEffect(Unit) {
        viewModel.uiEffect.collect { effect ->
            when (effect) {
                is LiveEndedUiEffect.ShowToast -> Toast.makeText(
                    context,
                    effect.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    // Follow clicks go to the view model through dispatch, while room clicks open the room through
    // RoomNavigator using this composition's context.
    LiveEndedScreen(
        uiState = state,
        onIntent = viewModel::dispatch,
        onBackClick = onBackClick,
        onRoomClick = { RoomNavigator.openRoom(context, it) },
    )
}

/**
 * 直播结束页展示层：负责卡片布局、按钮交互与推荐直播间列表展示。
 */
@Composable
fun LiveEndedScreen(
    uiState: LiveEndedUiState,
    onIntent: (LiveEndedUiIntent) -> Unit = {},
    onBackClick: () -> Unit = {},
    onRoomClick: (String) -> Unit = {},
) {
    TrackPageView("room_live_ended", "直播结束")
    // Routes the system back gesture to the same callback as the close icon, so both ways of
    // leaving behave alike.
    androidx.activity.compose.BackHandler { onBackClick() }

    // Children are drawn in order, so the backdrop sits at the bottom, the scrim above it and the
    // grid on top.
    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // With an empty avatar URL no backdrop is drawn, and only the scrim covers whatever lies
        // behind the screen.
        if (uiState.avatarUrl.isNotEmpty()) {
            NormalImage(
                modifier = Modifier.fillMaxSize(),
                model = uiState.avatarUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                enableBlur = true,
                blurRadius = 30.dp,
            )
        }
        // A 40% black layer keeps the white text readable over a bright blurred photo and is drawn
        // whether or not the photo exists.
        Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)))
        // With two fixed columns each room takes one cell and full-width rows take a span of 2, so
        // five rooms under the header fill three rows, with the last row holding one card.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Spanning both columns keeps the header as a single full-width row above the room
            // cards.
            item(span = { GridItemSpan(2) }) {
                LiveEndedHeader(
                    avatarUrl = uiState.avatarUrl,
                    nickname = uiState.nickname,
                    isFollowed = uiState.isFollowed,
                    isFollowLoading = uiState.isFollowLoading,
                    onBackClick = onBackClick,
                    onFollowClick = { onIntent(LiveEndedUiIntent.Follow) },
                )
            }
            // 推荐直播间标题
            if (uiState.recommendedRooms.isEmpty()) item(span = { GridItemSpan(2) }) {
                // This full-width notice is only added when the room list is empty, so it never
                // appears next to room cards.
                Column(modifier = Modifier.fillMaxWidth().padding(start = 2.dp, top = 0.dp, end = 4.dp, bottom = 0.dp)) {
                    Text(
                        text = safeStringResource(R.string.common_no_more_recommended),
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(vertical = 20.dp),
                    )
                }
            }
            val rooms = uiState.recommendedRooms
            // The index suffix keeps keys unique even if two rooms share a listItemKey, for
            // example "a_0" and "a_3". The lazy grid does not accept duplicate keys, but the key
            // of a room changes when its position shifts.
            itemsIndexed(
                items = rooms,
                key = { index, room -> room.listItemKey + "_" + index },
            ) { _, room ->
                PopularRoomItem(room = room, onClick = { onRoomClick(room.roomId) })
            }
        }
    }
}

/**
 * Stateless header that overlays a close button in the top-end corner on a centered column with
 * the title, avatar, nickname and, only while the host is not followed, a follow button that shows
 * the follow-loading flag.
 */
@Composable
private fun LiveEndedHeader(
    avatarUrl: String,
    nickname: String,
    isFollowed: Boolean,
    isFollowLoading: Boolean,
    onBackClick: () -> Unit,
    onFollowClick: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // The 4dp padding inside the 32dp button leaves room for the 22dp icon.
        IconButton(
            onClick = onBackClick,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(32.dp)
                .padding(4.dp),
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_close),
                contentDescription = null,
                tint = Color.White.copy(alpha = 0.8f),
                modifier = Modifier.size(22.dp),
            )
        }
        // The 32dp top padding pushes the title below the 32dp close button that shares this Box.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = safeStringResource(R.string.api_live_ended),
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The image is clipped to a circle before the border is drawn, so the border follows
            // the round outline, and the nickname serves as its content description.
            NormalImage(
                modifier = Modifier
                    .size(80.dp)
                    .clip(CircleShape)
                    .border(2.dp, Color.White.copy(alpha = 0.6f), CircleShape),
                model = avatarUrl,
                contentDescription = nickname,
            )
            Spacer(modifier = Modifier.height(10.dp))
            // A long nickname is cut to one line with an ellipsis, and the 48dp side padding keeps
            // it clear of the screen edges.
            Text(
                text = nickname,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(horizontal = 48.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))
            // 未关注时显示关注按钮；已关注时隐藏
            if (!isFollowed) {
                // The fixed 120dp width keeps the button the same size whether it shows its label
                // or the loading state.
                CustomButton(
                    text = safeStringResource(R.string.common_follow),
                    onClick = onFollowClick,
                    modifier = Modifier.width(120.dp),
                    style = ButtonStyle.PRIMARY,
                    size = ComponentSize.SMALL,
                    isLoading = isFollowLoading,
                    icon = R.drawable.icon_add
                )
            }
        }
    }
}

// ==================== Preview ====================

@Preview(showBackground = true, backgroundColor = 0xFF7B68EE)
@Composable
private fun LiveEndedScreenPreview() {
    // Not followed, with no avatar URL, so the preview shows the follow button over the plain
    // preview background.
    BiuTheme {
        LiveEndedScreen(
            uiState = LiveEndedUiState(
                nickname = "花仙子",
                avatarUrl = "",
                isFollowed = false,
            ),
        )
    }
}

/**
 * Same state but followed, which shows the header with the follow button hidden.
 */
@Preview(showBackground = true, backgroundColor = 0xFF7B68EE)
@Composable
private fun LiveEndedScreenFollowedPreview() {
    BiuTheme {
        LiveEndedScreen(
            uiState = LiveEndedUiState(
                nickname = "花仙子",
                avatarUrl = "",
                isFollowed = true,
            ),
        )
    }
}
