/*
 * Shows a paged two-column grid of users who liked the current user and a dialog that promotes
 * unlocking them. DiscoverLikesMeScreen reads uiState and the paging flow from the view model and
 * passes them to DiscoverLikesMeContent. A tap on a locked card or on the floating button passes
 * the currently loaded users to showLikesMeDialog. DiscoverLikesMeOverlays then shows
 * LikesMeDialog while uiState.showLikesMeDialog is true. quantity sets how many grid items are
 * shown before the unlock tip and button appear, and a successful noble subscription refreshes the
 * paged list.
 */
package app.ui.discover

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.Gender
import com.dratera.biubiuclubchat.data.response.match.MatchUser
import com.dratera.biubiuclubchat.utils.DateUtils
import ui.components.BiuContainer
import ui.components.ButtonStyle
import ui.components.CustomButton
import ui.components.CustomTopBar
import components.GenderAgeCapsule
import ui.components.ItemContent
import ui.components.NormalImage
import ui.components.RichText
import ui.components.TrackPageView
import kotlinx.coroutines.delay
import ui.components.user.RegionBadge
import app.ui.resources.safeStringResource
import app.discover2.DiscoverLikesMeUiState
import app.discover2.DiscoverLikesMeViewModel
import kotlin.math.max
import kotlin.random.Random

/**
 * Entry composable. It wires view-model state and paging data to the grid and dialog, and keeps
 * navigation in the caller's callbacks.
 */
@Composable
fun DiscoverLikesMeScreen(
    onBackClick: () -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onNobleClick: () -> Unit = {},
    viewModel: DiscoverLikesMeViewModel = hiltViewModel()
) {
    // Reports a page view under this key each time the screen is composed into the tree.
    TrackPageView("discover_likes_me", "谁喜欢我")

    // Lifecycle-aware collection, so uiState stops updating while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val likesMeUsers = viewModel.likesPagingData.collectAsLazyPagingItems()

    // Keyed on Unit, so it starts once per composition of this screen and collects until the
    // screen leaves composition. Each subscription success reloads the paged list from the start,
    // so cards that were locked can come back unlocked.
    LaunchedEffect(Unit) {
        viewModel.globalManager.nobleSubscribeSuccessFlow.collect {
            likesMeUsers.refresh()
        }
    }

    DiscoverLikesMeContent(
        total = uiState.total,
        quantity = uiState.quantity,
        pagingItems = likesMeUsers,
        onBackClick = onBackClick,
        onLikeAction = { userId, isNoble ->
            if (isNoble) {
                // The second lambda argument is the card's locked flag (show != 1). A locked card
                // opens the dialog with the currently loaded items instead of navigating.
                viewModel.showLikesMeDialog(likesMeUsers.itemSnapshotList.items)
            } else {
                // An unlocked card forwards its userId to the caller's navigation.
                onUserClick(userId)
            }
        },
        onViewLikesClick = {
            viewModel.showLikesMeDialog(likesMeUsers.itemSnapshotList.items)
        }
    )

    // Dismissing only hides the dialog. The noble action hides it first and then calls the caller,
    // so the dialog is already closed when navigation runs.
    DiscoverLikesMeOverlays(
        uiState = uiState,
        onDismiss = { viewModel.hideLikesMeDialog() },
        onNobleClick = {
            viewModel.hideLikesMeDialog()
            onNobleClick()
        }
    )
}

/**
 * Stateless layout: a top bar with the total count, a grid of cards, and a tip and button that
 * both appear once the user scrolls past the visible-item threshold.
 */
@Composable
private fun DiscoverLikesMeContent(
    total: Int,
    quantity: Int,
    pagingItems: LazyPagingItems<MatchUser>,
    onBackClick: () -> Unit,
    onLikeAction: (String, Boolean) -> Unit,
    onViewLikesClick: () -> Unit,
) {
    Scaffold(
        topBar = {
            CustomTopBar(
                onBackClick = onBackClick,
                trailing = { Text(text = total.toString()) }
            )
        },
        containerColor = Color.White
    ) { paddingValues ->
        val listState = rememberLazyGridState()

        // quantity 为 -1 时不限制可见数量
        val visibleItemThreshold = if (quantity == -1) Int.MAX_VALUE else quantity

        // Keyed on itemCount and threshold so the derived state is rebuilt when they change.
        // listState is read inside, so scrolling alone updates it. Example: quantity 6 and the
        // first visible index 6 gives true. With quantity -1 the threshold is Int.MAX_VALUE, which
        // no index reaches, so it stays false.
        val isLoadMoreVisible by remember(pagingItems.itemCount, visibleItemThreshold) {
            derivedStateOf {
                pagingItems.itemCount > 0 && listState.firstVisibleItemIndex >= visibleItemThreshold
            }
        }

        // Number shown in the unlock tip, clamped at zero. For example, total 20 and quantity 6
        // give 14. With quantity -1, total minus Int.MAX_VALUE is negative, so the result is 0.
        val hiddenCount = max(total - visibleItemThreshold, 0)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // Default slideInVertically enters from above, so the tip drops in at the top of
                // the column above the grid.
                AnimatedVisibility(
                    visible = isLoadMoreVisible,
                    enter = fadeIn() + slideInVertically(),
                    exit = fadeOut() + slideOutVertically(),
                ) {
                    UnlockTip(hiddenCount)
                }

                // weight(1f) lets the grid take all height left over after the tip, so the tip
                // pushes the grid down instead of overlapping it.
                BiuContainer(
                    lazyPagingItems = pagingItems,
                    modifier = Modifier.weight(1f),
                    true,
                    emptyMessage = R.string.discover_no_likes,
                ) {
                    // Shares listState with isLoadMoreVisible, so the grid's scroll position
                    // drives both the tip and the button.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        state = listState,
                    ) {
                        items(pagingItems.itemCount) { index ->
                            pagingItems[index]?.let { user ->
                                val locked = user.show != 1
                                // Null entries from pagingItems[index] render nothing. Any item
                                // whose show is not exactly 1 is drawn blurred.
                                LikesMeItem(
                                    user = user,
                                    isBlurred = locked,
                                    onClick = { onLikeAction(user.userId, locked) },
                                )
                            }
                        }
                    }
                }
            }

            // Overlaid at the bottom of the Box rather than placed in the Column. The lambda
            // offset `{ it }` slides it in and out by its full height from below.
            AnimatedVisibility(
                visible = isLoadMoreVisible,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 32.dp),
                enter = fadeIn() + slideInVertically { it },
                exit = fadeOut() + slideOutVertically { it },
            ) {
                // Same action as tapping a locked card: it opens the dialog with the currently
                // loaded items.
                CustomButton(
                    text = safeStringResource(R.string.discover_view_likes),
                    onClick = onViewLikesClick
                )
            }
        }
    }
}

/**
 * Composes the dialog only while the flag is set, so every dialog state, including the shuffled
 * avatar picks, is discarded when it closes.
 */
@Composable
private fun DiscoverLikesMeOverlays(
    uiState: DiscoverLikesMeUiState,
    onDismiss: () -> Unit,
    onNobleClick: () -> Unit,
) {
    if (uiState.showLikesMeDialog) {
        LikesMeDialog(
            total = uiState.total,
            users = uiState.dialogUsers,
            onDismiss = onDismiss,
            onViewClick = onNobleClick
        )
    }
}

/**
 * 谁喜欢我 Dialog
 */
@Composable
private fun LikesMeDialog(
    total: Int,
    users: List<MatchUser>,
    onDismiss: () -> Unit,
    onViewClick: () -> Unit
) {
    // Recomputed only when the users list changes. Only users with show == 1 are kept, shuffled,
    // and at most 5 taken, so 12 valid users give 5 bubbles, 3 give 3, and none give an empty
    // layout.
    val processedUsers = remember(users) {
        val validUsers = users.filter { it.show == 1 }
        // 打乱后取前5个作为头像展示
        if (validUsers.isNotEmpty()) validUsers.shuffled().take(5) else emptyList()
    }

    // Turning off platform default width and system-window fitting lets the full-screen Box center
    // the fixed 311dp card itself.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Pink-to-white vertical gradient behind the card's content, clipped to 24dp rounded
            // corners.
            Box(
                modifier = Modifier
                    .width(311.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(
                        Brush.verticalGradient(
                            listOf(Color(0xFFFF9A9E), Color(0xFFFECFEF), Color(0xFFFFFFFF))
                        )
                    )
                    .padding(24.dp),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // 标题行
                    Box(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = safeStringResource(R.string.discover_view_likes),
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )

                        IconButton(
                            onClick = onDismiss,
                            modifier = Modifier.align(Alignment.CenterEnd)
                        ) {

                        }
                    }

                    Spacer(modifier = Modifier.height(30.dp))

                    // 排布容器
                    Box(
                        modifier = Modifier
                            .size(200.dp)
                            .align(Alignment.CenterHorizontally)
                    ) {

                        // The first picked user sits in the center at 80dp. Up to four others get
                        // the 48dp corner slots.
                        if (processedUsers.isNotEmpty()) {
                            // 中心放置第一个
                            AvatarBubble(
                                user = processedUsers.first(),
                                size = 80.dp,
                                modifier = Modifier.align(Alignment.Center)
                            )

                            // 四周放置剩余用户
                            processedUsers.drop(1).forEachIndexed { i, user ->
                                val offset = when (i % 4) {
                                    // i is the index among the users after the first. With at most
                                    // five picks, i runs 0..3, so each corner gets at most one
                                    // bubble: top-left, top-right, bottom-left, then bottom-right.
                                    0 -> -70 to -60
                                    1 -> 70 to -60
                                    2 -> -70 to 60
                                    3 -> 70 to 60
                                    else -> 0 to 0
                                }
                                // 增加一点随机偏移，更自然
                                val randomX = remember { Random.nextInt(-10, 10) }
                                // Random.nextInt(-10, 10) yields -10..9. remember keeps each
                                // jitter stable across recompositions, so bubbles don't jump.
                                // Example: slot 1 with jitter (3, -5) lands at (73, -65) dp from
                                // center.
                                val randomY = remember { Random.nextInt(-10, 10) }

                                // Entrance is staggered by 100ms per corner bubble, 0 to 300ms,
                                // while the center bubble uses the default delay of 0.
                                AvatarBubble(
                                    user = user,
                                    size = 48.dp,
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .offset((offset.first + randomX).dp, (offset.second + randomY).dp),
                                    delayMillis = i * 100
                                )
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(20.dp))

                    // The string's %1$s placeholder is turned into {count} so RichText can style
                    // the number. Totals above 99 show as "99+", so 150 shows "99+" and 42 shows
                    // "42".
                    RichText(
                        text = safeStringResource(R.string.discover_likes_you).replace("%1\$s", "{count}"),
                        values = mapOf("count" to ItemContent.TextContent(total.let { c -> if (c > 99) "99+" else c.toString() }, Color(0xFFFF4081))),
                        fontSize = 18.sp,
                        color = Color(0xFF333333)
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(
                        text = safeStringResource(R.string.discover_waiting_response),
                        color = Color(0xFF666666),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(modifier = Modifier.height(24.dp))

                    CustomButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        text = safeStringResource(R.string.discover_open_noble_view),
                        onClick = onViewClick,
                        style = ButtonStyle.PRIMARY
                    )
                }
            }
        }
    }
}

/**
 * Avatar with two animations at once: an endless breathing scale and a delayed entrance fade that
 * also scales.
 */
@Composable
private fun AvatarBubble(
    user: MatchUser,
    size: Dp,
    modifier: Modifier = Modifier,
    delayMillis: Int = 0
) {
    // 1. 缩放动画：保持呼吸感
    val infiniteTransition = rememberInfiniteTransition()
    // Scale loops from 1.0 to 1.05 and back. The duration is 1000 plus a random 0..499 ms, so
    // bubbles breathe out of step.
    val scale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.05f,
        animationSpec = infiniteRepeatable(
            animation = tween(Random.nextInt(500) + 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    // 2. 进场动画：延迟后从 0 缩放到 1
    var visible by remember { mutableStateOf(false) }
    // Waits delayMillis once per bubble, then flips visible. That drives alpha from 0 to 1 over
    // 500ms.
    LaunchedEffect(Unit) {
        delay(delayMillis.toLong())
        visible = true
    }

    // Alpha is used only as a scale factor below, so the bubble grows from nothing instead of
    // fading.
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(500, easing = FastOutSlowInEasing)
    )

    // scale * alpha is 0 before entrance and ends near 1.0–1.05. The outer circle clip, white
    // background and 2dp padding form a white ring, and the second clip rounds the image inside
    // it.
    Box(
        modifier = modifier
            .scale(scale * alpha)
            .size(size)
            .clip(CircleShape)
            .background(Color.White)
            .padding(2.dp)
            .clip(CircleShape)
    ) {

        // The white overlay at 30% alpha that follows washes out the photo.
        NormalImage(
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(5.dp)),
            model = user.avatarUrl,
            contentScale = ContentScale.Crop
        )

        // 遮罩层
        Box(modifier = Modifier.fillMaxSize().background(Color.White.copy(alpha = 0.3f)))

    }
}

/**
 * Square grid card with the avatar, a bottom gradient, presence text and a gender/age and region
 * row. Locked users get a blur and a white wash.
 */
@Composable
private fun LikesMeItem(
    user: MatchUser,
    isBlurred: Boolean = false,
    onClick: () -> Unit,
    useThumbnail: Boolean = false,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(5.dp))
            .clickable(onClick = onClick)
    ) {
        // The 20dp blur is chained only when locked, so unlocked cards pay no blur cost.
        NormalImage(
            modifier = Modifier
                .fillMaxSize()
                .then(if (isBlurred) Modifier.blur(20.dp) else Modifier),
            model = user.avatarUrl,
            contentScale = ContentScale.Crop,
            crossfade = true
        )

        // A 50% white layer over the blurred photo further hides the locked face.
        if (isBlurred) {
            Box(modifier = Modifier.fillMaxSize().background(Color.White.copy(alpha = 0.5f)))
        }

        // 底部渐变遮罩
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .aspectRatio(2f)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f))
                    )
                )
        )

        // The gradient Box above has aspect ratio 2, so it covers the bottom half of the square.
        // This text column sits on it at the bottom-left.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // When isOnline == 0 it shows a green dot and the online label. Any other value shows
            // lastOnlineTime formatted by DateUtils.formatRelativeTime.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (user.isOnline == 0) {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(Color(0xFF00E676))
                    )
                    Text(
                        text = safeStringResource(R.string.online),
                        color = Color(0xFFFFFFFF),
                        fontSize = 12.sp
                    )
                } else {
                    Text(
                        text = DateUtils.formatRelativeTime(user.lastOnlineTime),
                        color = Color(0xFFFFFFFF),
                        fontSize = 12.sp
                    )
                }
            }

            // Gender is mapped from its raw value with Gender.fromValue before reaching the
            // capsule.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                GenderAgeCapsule(Gender.fromValue(user.gender), user.age)
                RegionBadge(regionConfig = user.region)
            }
        }
    }
}

/**
 * Banner shown above the grid once the scroll passes the threshold. count is the hiddenCount
 * computed by the caller.
 */
@Composable
private fun UnlockTip(count: Int) {
    val text = safeStringResource(R.string.discover_unlock_noble)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White.copy(alpha = 0.95f))
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = text,
                color = Color(0xFF333333),
                fontSize = 14.sp
            )

            Spacer(modifier = Modifier.height(4.dp))

            // Same placeholder swap as the dialog, but the count is shown as is, in red, without
            // the 99+ cap.
            RichText(
                text = safeStringResource(R.string.discover_waiting_count).replace("%1\$s", "{count}"),
                values = mapOf("count" to ItemContent.TextContent(count.toString(), Color(0xFFF44336))),
                fontSize = 14.sp,
                color = Color(0xFF666666)
            )
        }
    }
}
