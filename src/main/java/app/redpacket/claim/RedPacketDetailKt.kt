/*
 * Renders a red packet detail popup with Jetpack Compose: a fixed-size dialog with a close header
 * above a container driven by the loading, empty and error fields of the ViewModel's UI state.
 * RedPacketDetail collects that state, starts a load for the given id and passes the state,
 * dismiss and retry callbacks to RedPacketDetailDialog, which keeps no state of its own. Once
 * detail data is present, the content shows the sender's avatar, the total amount, remaining
 * versus total amount and count, and a scrollable list of claim records, each with avatar, a badge
 * when isMvp is set, nickname and claimed amount.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.RedPacketClaimRecord
import com.dratera.biubiuclubchat.data.response.redpacket.RedPacketReceiveDetailResponse
import redpacket.RedPacketDetailUiState
import redpacket.RedPacketDetailViewModel
import ui.components.user.AvatarImage
import ui.components.BiuContainer
import ui.components.CurrencyDisplay
import ui.components.NormalImage
import ui.components.uniqueKey

/**
 * Scrollable list of claim records shown inside a rounded, translucent black panel; the caller
 * gives it a weight so it takes whatever height is left in the dialog.
 */
@Composable
private fun RedPacketClaimList(
    list: List<RedPacketClaimRecord>,
    modifier: Modifier = Modifier
) {
    // Padding comes before clip and background, so the rounded tinted panel is inset 14dp from
    // each side; clip comes before background so the tint follows the 9dp corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .clip(RoundedCornerShape(9.dp))
            .background(color = Color.Black.copy(alpha = 0.2f)),
        contentAlignment = Alignment.TopStart
    ) {
        // The list state is remembered so the scroll position survives recomposition of this
        // panel.
        val listState = rememberLazyListState()
        val isScrolledState by remember { derivedStateOf { listState.isScrollInProgress } }
        
        // contentPadding keeps a 7dp margin inside the panel, and spacedBy puts 7dp between rows,
        // so the gap between two rows is 7dp rather than 14dp.
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(7.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp)
        ) {
            // Compose throws if two items in a LazyColumn share a key, so each row's key is built
            // from the record's listItemKey together with its index.
            items(
                count = list.size,
                key = { index ->
                    val item = list[index]
                    uniqueKey(item.listItemKey, index)
                }
            ) { index ->
                val item = list[index]
                RedPacketClaimRecordItem(
                    record = item,
                    isSelf = isScrolledState
                )
            }
        }
    }
}
/**
 * One claim row: avatar and nickname on the left, claimed amount on the right.
 */
@Composable
private fun RedPacketClaimRecordItem(
    record: RedPacketClaimRecord,
    modifier: Modifier = Modifier,
    isSelf: Boolean = false
) {
    // SpaceBetween pushes the amount to the far end of the row whatever the nickname's width.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 7.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f, fill = false) lets this group take only the width it needs, up to what the
        // amount leaves free, so a long nickname is squeezed instead of pushing the amount out of
        // the row; the 8dp end padding keeps a gap before the amount.
        Row(
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(end = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            //头像
            Box( contentAlignment = Alignment.TopStart) {
                AvatarImage(Modifier
                    .size(27.dp)
                    .clip(CircleShape),
                    record.avatarUrl)
                 //手气最佳标识
                if (record.isMvp) {
                    // Declared after the avatar in the same Box, so it is drawn on top of it,
                    // anchored to the bottom-end corner.
                    NormalImage(modifier = modifier
                        .size(10.dp)
                        .align(Alignment.BottomEnd),
                        R.mipmap.icon_red_packet_mvp
                    )
                }
            }
            //昵称
            MarqueeText(
                text = record.nickname,
                fontSize = 10.sp,
                color = Color.White,
                lineHeight = 10.sp,
                maxLines = 1
            )

        }

        //金额
        CurrencyDisplay(
            amount = record.claimAmount,
            iconRes = R.mipmap.wallet_icon_coin,
            iconSize = 12.dp,
            textSize = 10.sp,
            textColor = Color.White,
            fontWeight = FontWeight.Normal,
            spacing = 0.dp,
            showIcon = true
        )
    }
}

/**
 * 红包详情组件（带 ViewModel）
 *
 * @param redPacketId 红包ID
 * @param onDismiss 关闭回调
 */
@Composable
fun RedPacketDetail(
    redPacketId: String,
    onDismiss: () -> Unit,
    viewModel: RedPacketDetailViewModel = hiltViewModel()
) {
    // With collectAsStateWithLifecycle, the state is only collected while the lifecycle is at
    // least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 加载红包详情
    LaunchedEffect(redPacketId) {
        // Runs on first composition and again whenever redPacketId changes, cancelling the
        // previous run; the retry callback below calls the same loader, so both paths update the
        // same uiState.
        viewModel.loadRedPacketDetail(redPacketId)
    }

    // The dialog only reads uiState and raises callbacks, so it can be shown with any state,
    // independent of the ViewModel.
    RedPacketDetailDialog(
        uiState = uiState,
        onDismiss = onDismiss,
        onRetry = {
            viewModel.loadRedPacketDetail(redPacketId)
        }
    )
}


/**
 * 红包详情内容
 */
@Composable
private fun RedPacketDetailContent(
    response: RedPacketReceiveDetailResponse,
    list: List<RedPacketClaimRecord>
) {
    // Top to bottom: avatar, total amount, statistics row, claim list, with 14dp spacers between
    // them and below the list.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The column aligns children to the start, so the avatar and the amount each center
        // themselves explicitly.
        AvatarImage(Modifier
            .size(51.dp)
            .align(Alignment.CenterHorizontally)
            .clip(CircleShape),
            url = response.redPacket.userInfo.avatarUrl)
        //占位
        Spacer(modifier = Modifier.height(14.dp))

        // This large amount is the packet's total money, the same value shown after the slash in
        // the statistics row.
        CurrencyDisplay(
            amount = response.redPacket.money,
            iconRes = R.mipmap.wallet_icon_coin,
            iconSize = 22.dp,
            textSize = 20.sp,
            textColor = Color.White,
            fontWeight = FontWeight.Normal,
            spacing = 2.dp,
            showIcon = true,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(14.dp))
        RedPacketStatisticsRow(response)

        Spacer(modifier = Modifier.height(14.dp))
        // weight(1f) gives the list all height left over once the fixed-height items are measured,
        // so in the 427dp dialog it scrolls instead of overflowing.
        RedPacketClaimList(
            list = list,
            modifier = Modifier.weight(weight = 1f)
        )
        // Keeps a 14dp gap under the list inside the fixed-height dialog.
        Spacer(modifier = Modifier.height(14.dp))

    }
}

/**
 * 红包详情弹窗（纯UI组件）
 *
 */
@Composable
fun RedPacketDetailDialog(
    uiState: RedPacketDetailUiState,
    onDismiss: () -> Unit,
    onRetry: () -> Unit = {}
) {
    // Dialog calls onDismissRequest when the user presses back or taps outside; the header's close
    // button calls the same onDismiss.
    Dialog(onDismissRequest = onDismiss) {
        // Size is fixed at 256 by 427dp; clip comes before background so the gradient follows the
        // 14dp rounded corners.
        Column(
            modifier = Modifier
                .width(256.dp)
                .height(427.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF0A2B26),
                            Color(0xFF11283E)
                        )
                    )
                ),
            horizontalAlignment = Alignment.Start
        ) {
            RedPacketDetailHeader(onDismiss = onDismiss)
            // isEmpty is true only when no detail is loaded and no load is running: isLoading
            // false with a null detail gives true, while a running load gives false whatever the
            // detail.
            BiuContainer(
                modifier = Modifier.fillMaxSize(),
                isLoading = uiState.isLoading,
                isEmpty = uiState.redPacketDetail == null && !uiState.isLoading,
                errorState = uiState.errorState,
                onRetry = onRetry
            ) {
                // Content is composed only when a detail response exists; the claim records come
                // from their own field of the state, not from the response.
                uiState.redPacketDetail?.let { response ->
                    RedPacketDetailContent(response,uiState.claimRecords)
                }
            }
        }
    }
}

@Preview
@Composable
private fun RedPacketDetailDialogPreview() {
    BiuTheme {
    }
}

/**
 * 红包详情标题栏（自包含，页面背景透明）
 */
@Composable
private fun RedPacketDetailHeader(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The 20dp spacer on the left matches the 20dp close button on the right, so with SpaceBetween
    // the title sits centered in the row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.size(20.dp))
        Text(
            text = safeStringResource(R.string.redpacket_detail_title),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // 关闭图标按钮
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(Color.White)
                .clickable(onClick = onDismiss),
            contentAlignment = Alignment.Center
        ) {
            // A 10dp icon tinted black on the 20dp white circle; the content description comes
            // from a string resource.
            NormalImage(
                Modifier
                    .size(10.dp),
                R.drawable.icon_close,
                safeStringResource(R.string.cd_close),
                colorFilter = ColorFilter.tint(Color.Black)
            )
        }
    }
}

/**
 * 红包统计信息行（剩余U / 总U, 红包数量）
 */
@Composable
private fun RedPacketStatisticsRow(
    response: RedPacketReceiveDetailResponse,
    modifier: Modifier = Modifier
) {
    // Left group shows remaining amount and total amount separated by a slash; right text shows
    // remaining count over total count, so leaveNum 3 and num 10 read as 3/10.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            //剩余U币
            CurrencyDisplay(
                amount = response.redPacket.leaveMoney,
                iconRes = R.mipmap.wallet_icon_coin,
                iconSize = 12.dp,
                textSize = 10.sp,
                textColor = Color.White,
                fontWeight = FontWeight.Normal,
                spacing = 0.dp,
                showIcon = true
            )
            //分割线
            Text(
                text = "/",
                color = Color.White,
                fontSize = 10.sp,
                lineHeight = 10.sp,
            )
            //总U币
            CurrencyDisplay(
                amount = response.redPacket.money,
                iconRes = R.mipmap.wallet_icon_coin,
                iconSize = 12.dp,
                textSize = 10.sp,
                textColor = Color.White,
                fontWeight = FontWeight.Normal,
                spacing = 0.dp,
                showIcon = true
            )
        }
        //数量
        Text(
            text = "${response.redPacket.leaveNum}/${response.redPacket.num}",
            color = Color.White,
            fontSize = 10.sp
        )
    }
}
