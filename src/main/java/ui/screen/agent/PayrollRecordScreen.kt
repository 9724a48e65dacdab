/*
 * Shows an agent's payroll records: an income summary card, a header with a date-range selector,
 * and a paged list of payroll orders, plus bottom sheets for filtering by month and for viewing
 * one order. PayrollRecordScreen collects the view model's uiState and its payroll pager, then
 * hands both to stateless composables. Every user action goes back as a PayrollIntent passed to
 * viewModel.onIntent. Apart from animation and interaction sources, the screen keeps no state of
 * its own. The overlays follow uiState alone: the order sheet shows while selectedOrderId is
 * non-null and the date sheet shows while showTimeFilter is true, and their dismiss callbacks send
 * the intents that clear those fields.
 */
package ui.screen.agent

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.agent.AgentInfoResponse
import com.dratera.biubiuclubchat.data.response.agent.PayrollListItemResponse
import com.dratera.biubiuclubchat.utils.ClipboardUtils
import com.dratera.biubiuclubchat.viewmodel.agent.AgentViewModel
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollIntent
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollRecordUiState
import ui.components.BiuContainer
import ui.components.CurrencyDisplay
import ui.components.CustomTopBar
import ui.components.DateRange
import ui.components.DateUnit
import ui.components.TrackPageView
import ui.components.RecordDateFilterBottomSheet
import ui.components.loadMoreFooter
import ui.components.safeItemKey
import ui.components.agent.PayrollOrderDetailBottomSheet
import app.ui.marquee.MarqueeText
import app.ui.resources.AppLocalizer
import app.ui.resources.safeStringResource

/**
 * 代付记录页面
 * @param viewModel 状态容器
 * @param onBackClick 返回按钮点击回调
 */
@Composable
fun PayrollRecordScreen(
    viewModel: AgentViewModel = hiltViewModel(),
    onBackClick: () -> Unit = {},
    ) {
    // 埋点：进入代付记录页面
    TrackPageView(
        pageId = "payroll_record",
        pageName = "代付记录"
    )

    // 1. 收集 UI 状态
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 记录列表数据流（使用 Paging3）
    val pager = viewModel.payrollRecordPager
    // Collected apart from uiState, so the list's paging state (loads, appends, errors) reaches
    // BiuContainer and the footer through LazyPagingItems rather than through uiState.
    val pagingItems = pager.collectAsLazyPagingItems()

    // 2. UI 主体渲染
    PayrollRecordContent(
        uiState = uiState,
        pagingItems = pagingItems,
        onBackClick = onBackClick,
        onRefresh = { viewModel.onIntent(PayrollIntent.Refresh) },
        onOrderDetailRequested = { orderId ->
            viewModel.onIntent(PayrollIntent.SelectOrderId(orderId))
        },
        copyOrderNo = { orderNo ->
            ClipboardUtils.copy(orderNo, AppLocalizer.getString(R.string.payroll_record_copy_success))
        },
        onAccountingRecordsClick = { viewModel.onIntent(PayrollIntent.ShowTimeFilter) }
    )

    // 3. 渲染弹窗和订单详情浮层
    PayrollRecordOverlays(
        uiState = uiState,
        onDateFilterDismiss = {
            viewModel.onIntent(PayrollIntent.HideTimeFilter)
        },
        onDateRangeSelected = { dateRange ->
            viewModel.onIntent(PayrollIntent.SelectDateRange(dateRange))
        },
        onOrderDetailDismiss = {
            viewModel.onIntent(PayrollIntent.ClearOrderId)
        }
    )
}

/**
 * Summary card of total, order and reward income. It reads only the nullable response, so it can
 * be drawn before agent info arrives. The refresh icon calls onRefresh and spins while
 * isRefreshing is true.
 */
@Composable
private fun PayrollIncomeCard(
    agentInfoResponse: AgentInfoResponse? = null,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
) {
    // Each amount is null when the response, its agentInfo or the field itself is missing; the
    // nulls go straight to CurrencyDisplay with no fallback here.
    val info = agentInfoResponse?.agentInfo
    val total = info?.incomePointTotal
    val order = info?.incomePointAmount
    val rewards = info?.incomePointRewards

    // 刷新图标旋转动画
    val infiniteTransition = rememberInfiniteTransition(label = "refresh")
    // The transition runs all the time; isRefreshing only decides whether its angle is applied.
    // The angle climbs linearly from 0 to 360 every 1000 ms and then restarts, so 250 ms into a
    // cycle it is 90 degrees. When refreshing stops, the icon jumps back to 0 rather than
    // finishing the turn.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "rotation"
    )

    // Modifier order matters here. The first padding is a 16 dp margin outside the card, and clip
    // comes before background so the tint gets rounded corners. The second padding insets the
    // content 16 dp inside the tinted area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFFEF3FF))
            .padding(16.dp)
    ) {
        // 总收入
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = safeStringResource(R.string.payroll_record_total_income),
                color = Color(0xFFB285B1),
                fontSize = 14.sp
            )
            // The tap shows no ripple because indication is null, and the remembered interaction
            // source keeps one instance across recompositions. Taps made while isRefreshing is
            // true still call onRefresh, since nothing here blocks them.
            Icon(
                painter = painterResource(R.drawable.icon_refresh),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .rotate(if (isRefreshing) rotation else 0f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onRefresh() },
                tint = Color(0xFF9440A4)
            )
        }

        Spacer(Modifier.height(8.dp))

        // The headline amount is drawn at 24 dp/sp, larger than the two breakdown amounts below
        // it, which use 16.
        CurrencyDisplay(
            amount = total,
            iconRes = R.mipmap.wallet_icon_point,
            iconSize = 24.dp,
            textSize = 24.sp,
            textColor = Color(0xFF9440A4),
            fontWeight = FontWeight.Bold
        )

        Spacer(Modifier.height(16.dp))

        // 收入明细
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Order revenue and platform rewards sit in two columns pushed to opposite edges by
            // SpaceBetween. The total above comes from its own field and is not computed from
            // these two here.
            Column {
                Text(
                    text = safeStringResource(R.string.payroll_record_order_revenue),
                    color = Color(0xFFB285B1),
                    fontSize = 12.sp
                )
                Spacer(Modifier.height(4.dp))
                CurrencyDisplay(
                    amount = order,
                    iconRes = R.mipmap.wallet_icon_point,
                    iconSize = 16.dp,
                    textSize = 16.sp,
                    textColor = Color(0xFF9440A4),
                    fontWeight = FontWeight.Bold
                )
            }

            Column {
                Text(
                    text = safeStringResource(R.string.payroll_record_platform_rewards),
                    color = Color(0xFFB285B1),
                    fontSize = 12.sp
                )
                Spacer(Modifier.height(4.dp))
                CurrencyDisplay(
                    amount = rewards,
                    iconRes = R.mipmap.wallet_icon_point,
                    iconSize = 16.dp,
                    textSize = 16.sp,
                    textColor = Color(0xFF9440A4),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * 代付记录列表项
 *
 * - 点击整项通过 onOrderIdClick 查看订单详情
 * - 点击复制图标通过 onOrderNoClick 处理订单号
 */
@Composable
private fun PayrollRecordItem(
    orderNo: String,
    orderId: String,
    pointAgentAmount: String,
    createdAt: String,
    price: String,
    onOrderNoClick: (String) -> Unit = {},
    onOrderIdClick: (String) -> Unit = {},
) {
    // clickable comes before padding so the whole row, padding included, opens the order detail.
    // background is applied first so the white fill covers the same area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable {
                // The detail is requested by orderId, while the copy icon uses orderNo; the two
                // are separate fields of the record.
                onOrderIdClick(orderId)
            }
            .padding(16.dp, 12.dp)
    ) {
        // 第一行：订单号 + 复制图标，右侧为金额
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 lets the order number and icon take the width left after the amount, which
            // keeps the amount at the end of the row.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = orderNo,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                Spacer(Modifier.width(8.dp))
                // This inner clickable receives the tap before the row's clickable does, so
                // tapping the icon copies the order number without also opening the detail.
                Icon(
                    painter = painterResource(R.drawable.icon_copy),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onOrderNoClick(orderNo) },
                    tint = Color.Gray
                )
            }
            // A plus sign is put before the amount string, so "12.50" becomes "+12.50". iconAtEnd
            // places the point icon after the text.
            CurrencyDisplay(
                amount = "+${pointAgentAmount}",
                iconRes = R.mipmap.wallet_icon_point,
                iconSize = 16.dp,
                textSize = 16.sp,
                textColor = Color(0xFFAB47BC),
                fontWeight = FontWeight.Bold,
                iconAtEnd = true
            )
        }

        Spacer(Modifier.height(4.dp))

        // 第二行：时间 + 价格
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // createdAt is shown exactly as the record provides it; no date formatting is done
            // here.
            Text(
                text = createdAt,
                color = Color.Gray,
                fontSize = 12.sp,
            )
            // In the template "-$$price", the first dollar sign is a literal and the second starts
            // the template, so a price of "9.99" shows as "-$9.99".
            Text(
                text = "-$$price",
                color = Color.Gray,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * 主要内容区域
 */
@Composable
private fun PayrollRecordContent(
    uiState: PayrollRecordUiState,
    pagingItems: LazyPagingItems<PayrollListItemResponse>,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit,
    onOrderDetailRequested: (String) -> Unit,
    copyOrderNo: (String) -> Unit,
    onAccountingRecordsClick: () -> Unit
) {

    // The Scaffold's innerPadding keeps the content below the top bar. Inside, the card and header
    // take their natural heights and the list container gets weight 1, so only the list area
    // scrolls.
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.payroll_record_title),
                onBackClick = onBackClick
            )
        },
        containerColor = Color.White,
        ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // 1. 收入卡片
            PayrollIncomeCard(
                agentInfoResponse = uiState.agentInfo,
                isRefreshing = uiState.isCardRefreshing,
                onRefresh = onRefresh
            )

            // 2. 记录标题和日期筛选
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp, 8.dp)
            ) {
                // Static hint text that does not change with the selected range.
                Text(
                    text = safeStringResource(R.string.payroll_record_30_days_tip),
                    color = Color(0xFF989898),
                    fontSize = 11.sp
                )
                Spacer(Modifier.height(12.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // MarqueeText takes weight 1, so the date selector beside it keeps its full
                    // width and the title gets what is left.
                    MarqueeText(
                        text = safeStringResource(R.string.payroll_record_accounting_records),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 18.sp,
                        modifier = Modifier.weight(1f)
                    )
                    Spacer(Modifier.width(4.dp))
                    // 点击打开日期筛选弹窗
                    Row(
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onAccountingRecordsClick() },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Whenever uiState carries a new selectedDateRange, this label recomposes
                        // with that range's displayText.
                        val dateText = uiState.selectedDateRange.displayText
                        Text(
                            text = dateText,
                            color = Color(0xFF666666),
                            fontSize = 14.sp
                        )
                        Spacer(Modifier.width(4.dp))
                        // The arrow is decorative: contentDescription is null, and the tap is
                        // handled by the enclosing Row.
                        Icon(
                            painter = painterResource(R.drawable.icon_arrow_down),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color(0xFF666666)
                        )
                    }
                }
            }

            // 3. 内容加载区域（根据 paging 状态显示不同内容）
            BiuContainer(
                lazyPagingItems = pagingItems,
                modifier = Modifier.weight(1f),
                emptyTextRes = R.string.agent_payroll_empty_state
            ) { pagingItemsLambda ->
                LazyColumn(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // 渲染记录项
                    items(
                        count = pagingItemsLambda.itemCount,
                        key = pagingItemsLambda.safeItemKey { it.listItemKey }
                    ) { index ->
                        val item = pagingItemsLambda[index]

                        // A slot whose item is not loaded returns null from the paging list and
                        // renders nothing. Keys are derived from each item's listItemKey through
                        // safeItemKey.
                        item?.let {
                            // The screen-level callbacks pass through unchanged. copyOrderNo hands
                            // the order number and a localized string to ClipboardUtils.copy, and
                            // onOrderDetailRequested sends SelectOrderId, whose resulting
                            // selectedOrderId makes the overlay show the detail sheet.
                            PayrollRecordItem(
                                orderNo = it.orderNo,
                                orderId = it.orderId,
                                pointAgentAmount = it.pointAgentAmount,
                                createdAt = it.createdAt,
                                price = it.price,
                                onOrderNoClick = copyOrderNo,
                                onOrderIdClick = onOrderDetailRequested
                            )
                        }
                    }

                    // 加载更多指示器
                    loadMoreFooter(pagingItemsLambda)
                }
            }
        }
    }
}

/**
 * 覆盖层集合（日期筛选弹窗和订单详情浮层）
 */
@Composable
private fun PayrollRecordOverlays(
    uiState: PayrollRecordUiState,
    onDateFilterDismiss: () -> Unit,
    onDateRangeSelected: (DateRange) -> Unit,
    onOrderDetailDismiss: () -> Unit,
) {
    // 1. 订单详情浮层
    uiState.selectedOrderId?.let { orderId ->
        PayrollOrderDetailBottomSheet(
            withdrawalOrderId = orderId, onDismiss = onOrderDetailDismiss
        ) { _: PayrollListItemResponse -> }
    }

    // 2. 日期筛选弹窗
    if (uiState.showTimeFilter) {
        // An "all dates" range passes an empty start date, so the sheet opens with no preset start
        // month. Otherwise it opens at the current range's start. Picks are made in whole months.
        RecordDateFilterBottomSheet(
            startDate = if (uiState.selectedDateRange.isAll) "" else uiState.selectedDateRange.startDate,
            onDismiss = onDateFilterDismiss,
            onConfirm = onDateRangeSelected,
            dateUnit = DateUnit.MONTH,
        )
    }
}
