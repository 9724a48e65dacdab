/*
 * Shows a bottom-sheet dialog with a paged history of red packets, colours each row by its status,
 * and sends each row tap to either a claim callback or a detail callback. RedPacketHistory
 * collects the view model's paging flow and its set of claimed ids, starts one refresh when it
 * enters composition, and passes both to RedPacketHistoryDialog. That dialog wraps
 * RedPacketHistoryContent in CustomBottomDialog. The content puts a header with a close control
 * above a LazyColumn hosted by BiuContainer, and each row reads its item from the paging data and
 * chooses its callback. Card and badge colours come from RedPacketStatus.fromValue of the item's
 * integer status, and an else branch covers every status not named.
 */
package app.redpacket.claim

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.RedPacketStatus
import com.dratera.biubiuclubchat.data.response.redpacket.RedPacketHistoryItem
import redpacket.RedPacketHistoryViewModel
import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import ui.components.BiuContainer
import ui.components.CurrencyDisplay
import ui.components.CustomBottomDialog
import ui.components.NormalImage
import ui.components.keyProvider
import ui.components.pagingLoadMoreList
import ui.components.user.AvatarImage
import ui.components.user.UserCodeBadge

/**
 * Stateful entry point. The viewModel default comes from hiltViewModel(), and a caller can pass
 * another instance to replace it; everything after the collection step is stateless.
 */
@Composable
fun RedPacketHistory(
    onDismiss: () -> Unit,
    onRedPacketClick: (RedPacketHistoryItem) -> Unit = {},
    onRedPacketClaim: (RedPacketHistoryItem) -> Unit = {},
    viewModel: RedPacketHistoryViewModel = hiltViewModel()
) {
    // collectAsLazyPagingItems turns the paging flow into LazyPagingItems that the list reads by
    // index. Reading an index also tells paging which pages to load next.
    val pagingItems = viewModel.redPacketHistoryPagingData.collectAsLazyPagingItems()
    // Lifecycle-aware collection of the ids the view model marks as claimed. When the set changes,
    // the rows recompose, so a packet in the set stops going to the claim callback even if its own
    // status value is unchanged.
    val claimedRedPacketIds by viewModel.claimedRedPacketIds.collectAsStateWithLifecycle()

    // 每次打开对话框时刷新数据
    LaunchedEffect(Unit) {
        // Because the key is Unit, this runs once each time RedPacketHistory enters composition,
        // not on recomposition. Closing the dialog and opening it again re-enters composition, so
        // it refreshes again.
        viewModel.refresh()
    }

    // onDismiss goes both to CustomBottomDialog and, through the content, to the header close
    // control, so both paths share one handler.
    RedPacketHistoryDialog(
        pagingItems = pagingItems,
        claimedRedPacketIds = claimedRedPacketIds,
        onDismiss = onDismiss,
        onRedPacketClick = onRedPacketClick,
        onRedPacketClaim = onRedPacketClaim
    )
}

/**
 * Stateless list body. It reads no view model, so its output depends only on these parameters.
 */
@Composable
internal fun RedPacketHistoryContent(
    pagingItems: androidx.paging.compose.LazyPagingItems<RedPacketHistoryItem>,
    claimedRedPacketIds: Set<String>,
    onDismiss: () -> Unit,
    onRedPacketClick: (RedPacketHistoryItem) -> Unit,
    onRedPacketClaim: (RedPacketHistoryItem) -> Unit
) {
    // 背景渐变
    val backgroundGradient = Brush.verticalGradient(
        colors = listOf(
            Color(0xFF0A2B26), // 顶部颜色
            Color(0xFF11283E)  // 底部颜色
        )
    )

    // The fixed 400 dp height gives the lazy list below the header a bounded height to fill.
    Column(
        modifier = Modifier.fillMaxWidth().height(400.dp) // 根据需要调整高度
            .background(backgroundGradient) // 应用渐变背景
    ) {
        // 标题栏
        RedPacketHistoryHeader(onDismiss = onDismiss)

        // BiuContainer receives the paging items, pull-to-refresh and the empty-text resource. Its
        // lambda passes back the LazyPagingItems that the rows index into.
        BiuContainer(
            lazyPagingItems = pagingItems,
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            pullToRefreshEnabled = true,
            emptyTextRes = R.string.red_packet_history_empty,
        ) { pagingItemsLambda ->
            // 红包列表
            val listState = rememberLazyListState()
            // derivedStateOf updates readers only when canScrollForward changes value, not on
            // every change to the scroll offset.
            val canScroll by remember {
                derivedStateOf { listState.canScrollForward }
            }

            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = 11.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The count comes straight from the paging items, so it includes positions whose
                // item has not loaded yet. Keys are built by keyProvider from each item's
                // listItemKey, and LazyColumn needs these keys to be unique across the whole list.
                items(
                    count = pagingItemsLambda.itemCount,
                    key = pagingItemsLambda.keyProvider { it.listItemKey }) { index ->
                    redPacketHistoryItemContent(
                        index = index,
                        pagingItems = pagingItemsLambda,
                        claimedRedPacketIds = claimedRedPacketIds,
                        onRedPacketClick = onRedPacketClick,
                        onRedPacketClaim = onRedPacketClaim,
                        canScroll = canScroll
                    )
                }
                // pagingLoadMoreList is added after the item rows, so whatever it emits comes last
                // in the list.
                pagingLoadMoreList(pagingItemsLambda)
            }
        }
    }
}

/**
 * One history row: an open packet not yet claimed here opens the claim dialog, any other opens
 * its detail.
 */
@Composable
private fun redPacketHistoryItemContent(
    index: Int,
    pagingItems: androidx.paging.compose.LazyPagingItems<RedPacketHistoryItem>,
    claimedRedPacketIds: Set<String>,
    onRedPacketClick: (RedPacketHistoryItem) -> Unit,
    onRedPacketClaim: (RedPacketHistoryItem) -> Unit,
    canScroll: Boolean
) {
    // Indexing LazyPagingItems gives null for a placeholder that has not loaded. Such a row emits
    // nothing, so it takes no height and receives no clicks.
    val item = pagingItems[index] ?: return
    // Example: for an item with id "7" and status AVAILABLE, the row is claimable while the
    // claimed set is empty. Once the set holds "7", the same row goes to onRedPacketClick, even
    // though item.status is unchanged. Any status other than AVAILABLE is never claimable.
    val claimable = RedPacketStatus.fromValue(item.status) == RedPacketStatus.AVAILABLE &&
        item.id !in claimedRedPacketIds
    // The click lambda captures claimable as it was at composition. A new claimed set recomposes
    // the row and builds a new lambda.
    RedPacketHistoryItemCard(
        item = item,
        onClick = { if (claimable) onRedPacketClaim(item) else onRedPacketClick(item) }
    )
}

/**
 * Public stateless variant. claimedRedPacketIds defaults to empty, so without it every AVAILABLE
 * row goes to onRedPacketClaim.
 */
@Composable
fun RedPacketHistoryDialog(
    pagingItems: androidx.paging.compose.LazyPagingItems<RedPacketHistoryItem>,
    claimedRedPacketIds: Set<String> = emptySet(),
    onDismiss: () -> Unit,
    onRedPacketClick: (RedPacketHistoryItem) -> Unit,
    onRedPacketClaim: (RedPacketHistoryItem) -> Unit
) {
    // The dialog's content slot holds the whole history body.
    CustomBottomDialog(
        onDismiss = onDismiss
    ) {
        RedPacketHistoryContent(
            pagingItems = pagingItems,
            claimedRedPacketIds = claimedRedPacketIds,
            onDismiss = onDismiss,
            onRedPacketClick = onRedPacketClick,
            onRedPacketClaim = onRedPacketClaim
        )
    }
}

@Composable
@Preview
private fun RedPacketHistoryDialogPreview() {
    BiuTheme {
    }
}

/**
 * 红包历史记录标题栏组件
 */
@Composable
private fun RedPacketHistoryHeader(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The 20 dp spacer on the left balances the 20 dp close box on the right under SpaceBetween.
    // If one size changes without the other, the title moves off centre.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 左侧占位（保持居中效果）
        Spacer(modifier = Modifier.size(20.dp))

        // 中间标题
        Text(
            text = safeStringResource(R.string.redpacket_history_title),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        // 右侧关闭按钮
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(Color(0x33FFFFFF))
                .clickable {
                    // This is the only dismissal control inside the content, and it calls the same
                    // onDismiss that was given to the dialog.
                    onDismiss()
                },
            contentAlignment = Alignment.Center
        ) {
            NormalImage(
                modifier = Modifier.size(12.dp),
                resId = R.drawable.icon_close,
                contentDescription = safeStringResource(R.string.cd_close),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }
}

/**
 * 红包历史列表项
 */
@Composable
private fun RedPacketHistoryItemCard(
    item: RedPacketHistoryItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showBorder: Boolean = false
) {
    // 根据红包状态确定颜色
    val status = RedPacketStatus.fromValue(item.status)

    // The colour choices below follow one rule: AVAILABLE and CLAIMED each get their own shade,
    // and every other status falls to a grey else branch.
    val backgroundColor = when (status) {
        RedPacketStatus.AVAILABLE -> Color(0xFFFFF8EC) // 未领取：浅米色
        RedPacketStatus.CLAIMED -> Color(0xFFF0FAF6) // 已领取：浅绿色
        else -> Color(0xFFF5F5F5) // 默认浅灰色
    }

    val nicknameColor = when (status) {
        RedPacketStatus.AVAILABLE -> Color(0xFF212121) // 未领取：深色
        RedPacketStatus.CLAIMED -> Color(0xFF555555)   // 已领取：深灰色
        else -> Color(0xFF999999) // 默认灰色
    }

    val moneyTextColor = when (status) {
        RedPacketStatus.AVAILABLE -> Color(0xFFE8A027) // 未领取：橙色
        RedPacketStatus.CLAIMED -> Color(0xFF4CAF50)   // 已领取：绿色
        else -> Color(0xFFBBBBBB) // 默认灰色
    }

    // The arrow tint only marks AVAILABLE; CLAIMED uses the same grey as the remaining states.
    val arrowTintColor = when (status) {
        RedPacketStatus.AVAILABLE -> Color(0xFFE8A027) // 未领取：橙色
        else -> Color(0xFFCCCCCC) // 其他：灰色
    }

    // This holds the same values as moneyTextColor and fills the small circle behind the red
    // packet icon on the avatar.
    val currencyColor = when (status) {
        RedPacketStatus.AVAILABLE -> Color(0xFFE8A027) // 未领取：橙色
        RedPacketStatus.CLAIMED -> Color(0xFF4CAF50)   // 已领取：绿色
        else -> Color(0xFFBBBBBB) // 默认灰色
    }

    // The whole card is the click target. Box draws its children in order, so the Row sits above
    // the status badge; the Row has no background, so the badge stays visible inside its 11 dp
    // padding.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        // 状态标签在卡片左上角
        RedPacketStatusBadge(
            status = item.status,
            modifier = Modifier.align(Alignment.TopStart)
        )

        // 主要内容行：头像+昵称+金额+箭头
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(11.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 头像区域
            Box(
                modifier = Modifier.size(36.dp),
                contentAlignment = Alignment.Center
            ) {
                // 用户头像
                AvatarImage(
                    modifier = Modifier.size(36.dp)
                        .clip(CircleShape),
                    avatarUrl = item.userInfo.avatarUrl
                )

                // 红包图标角标
                Box(
                    modifier = Modifier
                        .size(14.dp)
                        .clip(CircleShape)
                        .background(currencyColor)
                        .align(Alignment.BottomEnd),
                    contentAlignment = Alignment.Center
                ) {
                    // The 10 dp icon sits in a 14 dp circle aligned to the bottom end of the 36 dp
                    // avatar box, so it overlaps the avatar's corner.
                    NormalImage(
                        modifier = Modifier.size(10.dp),
                        resId = R.mipmap.icon_red_packet,
                        contentDescription = safeStringResource(R.string.cd_red_packet),
                        contentScale = ContentScale.Fit
                    )
                }
            }

            Spacer(modifier = Modifier.width(8.dp))

            // 用户信息列（昵称+金额）
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 昵称（支持闪动）
                MarqueeText(
                    text = item.userInfo.nickname,
                    color = nicknameColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 11.sp,
                    maxLines = 1,
                )

                // 用户号显示
                UserCodeBadge(text = item.userInfo.userCode)

                // 金额行
                CurrencyDisplay(
                    amount = item.money,
                    iconResId = R.mipmap.wallet_icon_coin,
                    iconSize = 11.dp,
                    fontSize = 12.sp,
                    textColor = moneyTextColor,
                    fontWeight = FontWeight.Bold,
                    spacing = 3.dp,
                    showIcon = true,
                )
            }

            // 右侧查看详情箭头
            NormalImage(
                modifier = Modifier.size(11.dp),
                resId = R.drawable.icon_arrow_right,
                contentDescription = safeStringResource(R.string.cd_view_details),
                colorFilter = ColorFilter.tint(arrowTintColor)
            )
        }

    }
}

/**
 * 红包状态标签
 */
@Composable
private fun RedPacketStatusBadge(
    status: Int,
    modifier: Modifier = Modifier
) {
    // 根据状态确定标签样式
    val (badgeColor, textColor, borderColor) = when (RedPacketStatus.fromValue(status)) {
        // Each branch gives the badge fill, the text colour and a border colour. The border uses
        // the same hue as the fill at a lower alpha (0x40 instead of 0xFF).
        RedPacketStatus.AVAILABLE -> Triple(
            Color(0xFFE8A027), // 未领取标签：橙色
            Color.White,
            Color(0x40E8A027) // 橙色边框
        )
        RedPacketStatus.CLAIMED -> Triple(
            Color(0xFF4CAF50), // 已领取标签：绿色
            Color.White,
            Color(0x404CAF50) // 绿色边框
        )
        // FINISHED, EXPIRED and else all give the same grey triple. Only the label text from
        // displayNameResId tells these badges apart.
        RedPacketStatus.FINISHED -> Triple(
            Color(0xFF9E9E9E), // 已领完标签：灰色
            Color.White,
            Color(0x409E9E9E) // 灰色边框
        )
        RedPacketStatus.EXPIRED -> Triple(
            Color(0xFF9E9E9E), // 已过期标签：灰色
            Color.White,
            Color(0x409E9E9E) // 灰色边框
        )
        else -> Triple(
            Color(0xFF9E9E9E), // 默认灰色
            Color.White,
            Color(0x409E9E9E)
        )
    }

    // The border box uses matchParentSize, so it takes the size of the label box measured beside
    // it. offset(1.dp, 1.dp) then moves it down and right, and because it is drawn first, only a 1
    // dp strip of borderColor shows along the label's right and bottom edges.
    Box(
        modifier = modifier
    ) {
        // 边框效果
        Box(
            modifier = Modifier
                .matchParentSize()
                .offset(1.dp, 1.dp)
                .clip(RoundedCornerShape(topStart = 7.dp, bottomEnd = 7.dp))
                .background(borderColor)
                .padding(horizontal = 5.dp, vertical = 3.dp)
        )

        // 背景标签
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 7.dp, bottomEnd = 7.dp))
                .background(badgeColor)
                .padding(horizontal = 5.dp, vertical = 3.dp),
            contentAlignment = Alignment.Center
        ) {
            // 状态文字
            Text(
                text = safeStringResource(RedPacketStatus.fromValue(status).displayNameResId),
                color = textColor,
                fontSize = 7.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 7.sp,
                maxLines = 1
            )
        }

    }
}
