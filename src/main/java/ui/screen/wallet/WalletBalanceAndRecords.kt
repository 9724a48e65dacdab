/*
 * Builds the Compose pieces of a wallet screen: a balance card, the pill buttons on it, a filter
 * header with a date picker and category chips, and a paged list of transaction rows.
 * WalletBalanceSection picks the card's icon, background and button labels from the current record
 * type and passes them to BalanceCard. When a button is clicked, the card reports its label back,
 * and the section maps that label to a navigation callback by comparing it with the strings it
 * built. WalletRecordList shows the caller's placeholder first, then one WalletRecordItem per
 * paged record, then the paging footer. The only state held here is remembered interaction
 * sources, and the private preview functions at the end render sample data.
 */
package ui.screen.wallet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.R
import app.ui.marquee.MarqueeText
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import app.ui.theme.custom
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.data.response.wallet.WalletRecordResponse
import ui.components.FormattedNumber
import ui.components.pagingLoadMoreList
import ui.components.CurrencyDisplay
import ui.components.keyProvider
import com.dratera.biubiuclubchat.utils.formatWithGrouping

/**
 * 钱包余额卡片组件
 */
@Composable
fun BalanceCard(
    balanceText: Any?,
    icon: Int,
    background: Int,
    buttons: List<String>,
    isVertical: Boolean = false,
    onButtonClick: (String) -> Unit = {}
) {
    // The aspect ratio fixes the card height at width / 2.415493, so a 343dp-wide card is about
    // 142dp tall. The clip keeps both the cropped background image and the content inside the 16dp
    // rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.415493f)
            .clip(RoundedCornerShape(16.dp))
    ) {
        // 背景图片
        Image(
            painter = painterResource(id = background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // 内容区域
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            // 操作按钮区域 - 右上角
            if (isVertical) {
                // 竖向排列按钮（用于余额积分）
                Column(
                    modifier = Modifier.align(Alignment.TopEnd),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each button passes its own label to onButtonClick, so the caller can only
                    // tell buttons apart by their text.
                    buttons.forEach { buttonText ->
                        WalletButton(
                            text = buttonText,
                            onClick = { onButtonClick(buttonText) }
                        )
                    }
                }
            } else {
                // 横向排列按钮（用于余额豆）
                Row(
                    modifier = Modifier.align(Alignment.TopEnd),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Routes clicks by label in the same way as the vertical branch; only the
                    // layout axis differs.
                    buttons.forEach { buttonText ->
                        WalletButton(
                            text = buttonText,
                            onClick = { onButtonClick(buttonText) }
                        )
                    }
                }
            }

            // 余额显示区域 - 左下角
            Row(
                modifier = Modifier.align(Alignment.BottomStart),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 货币图标
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.Unspecified
                )
                // 金额
                FormattedNumber(
                    number = balanceText,
                    fontSize = 22.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * 钱包余额区域组件
 * 根据当前Tab显示不同的余额卡片（余额豆或余额积分）
 */
@Composable
fun WalletBalanceSection(
    currentTab: WalletRecordType?,
    coinBalance: Any?,
    pointBalance: Any?,
    showWithdrawButton: Boolean,
    onNavigateToRecharge: () -> Unit,
    onNavigateToExchange: () -> Unit,
    onNavigateToWithdraw: () -> Unit
) {
    // A null tab, or any type other than COIN and POINT, falls to the empty branch, so nothing is
    // drawn and the section takes no space.
    when (currentTab) {
        WalletRecordType.COIN -> {
            // 余额豆
            val buttonText = SafeStringUtils.safeStringResource(R.string.wallet_recharge)
            // The coin card has one recharge button, and the handler calls onNavigateToRecharge
            // only when the clicked label equals the string just resolved.
            BalanceCard(
                balanceText = coinBalance,
                icon = R.mipmap.wallet_icon_coin,
                background = R.mipmap.wallet_bg_coin,
                buttons = listOf(buttonText),
                onButtonClick = { text ->
                    if (text == buttonText) onNavigateToRecharge()
                }
            )
        }
        WalletRecordType.POINT -> {
            // 余额积分 - 判断是否显示提现按钮
            val withdrawText = SafeStringUtils.safeStringResource(R.string.wallet_withdraw)
            // Both labels are resolved on every composition and captured by the click handler
            // below, so the comparison uses the exact strings shown on the buttons.
            val exchangeText = SafeStringUtils.safeStringResource(R.string.wallet_exchange)
            
            BalanceCard(
                balanceText = pointBalance,
                icon = R.mipmap.wallet_icon_point,
                background = R.mipmap.wallet_bg_point,
                buttons = if (showWithdrawButton) {
                    // In the vertical column, list order is top-to-bottom order, so exchange sits
                    // above withdraw; when showWithdrawButton is false, only exchange is shown.
                    listOf(exchangeText, withdrawText)
                } else {
                    listOf(exchangeText)
                },
                isVertical = true,
                onButtonClick = { text ->
                    when (text) {
                        // Branches are tried in order, so a label equal to both strings goes to
                        // exchange, and a label matching neither does nothing.
                        exchangeText -> onNavigateToExchange()
                        withdrawText -> onNavigateToWithdraw()
                    }
                }
            )
        }
        else -> {
            // 其他类型不显示余额卡片
        }
    }
}

/**
 * 钱包按钮组件
 */
@Composable
fun WalletButton(
    text: String,
    textColor: Color = Color(0xFFB6670D),
    onClick: () -> Unit = {}
) {
    // The remembered source keeps one instance across recompositions, and with indication set to
    // null the button shows no ripple when pressed.
    val interactionSource = remember { MutableInteractionSource() }

    // The size is fixed at 97 by 32dp, so a longer label does not widen the button; the label and
    // arrow are centred with an 8dp gap between them.
    Row(
        modifier = Modifier
            .width(97.dp)
            .height(32.dp)
            .clip(RoundedCornerShape(20.dp)) // 圆角按钮
            .background(Color.White)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = textColor,
            fontSize = 13.sp
        )
        // The arrow uses the same textColor as the label, so overriding textColor recolours both.
        Icon(
            painter = painterResource(id = R.drawable.icon_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(10.dp),
            tint = textColor
        )
    }
}

/**
 * 钱包过滤器区域组件
 * 包含标题、日期选择和分类标签
 */
@Composable
fun WalletFilterSection(
    selectedDateText: String,
    onDateClick: () -> Unit,
    categoryNames: List<String>,
    currentTabIndex: Int,
    onCategoryClick: (String) -> Unit
) {
    // The title's weight(1f, fill = false) lets it shrink to the width left by the date picker
    // without stretching when short, so SpaceBetween keeps the picker at the end; the chip row
    // appears below a 16dp gap only when there are category names.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标题、日期
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 标题
            MarqueeText(
                text = SafeStringUtils.safeStringResource(R.string.wallet_record),
                color = MaterialTheme.colorScheme.custom.primaryText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 16.sp,
                modifier = Modifier.weight(1f, fill = false)
            )

            // 日期选择
            Row(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onDateClick
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The date text is shown exactly as the caller passes it, and a tap anywhere in
                // the padded row around the text and arrow calls onDateClick without a ripple.
                Text(
                    text = selectedDateText,
                    color = MaterialTheme.colorScheme.custom.secondaryText,
                    fontSize = 13.sp
                )
                Icon(
                    painter = painterResource(id = R.drawable.icon_arrow_down),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = MaterialTheme.colorScheme.custom.secondaryText
                )
            }
        }

        // 间距
        Spacer(modifier = Modifier.height(16.dp))

        // Tab 标签
        if (categoryNames.isNotEmpty()) {
            // A LazyRow lets the chips scroll sideways when they are wider than the screen.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A chip is highlighted when its index equals currentTabIndex, but a click reports
                // its title rather than its index; an index outside the list, such as -1,
                // highlights no chip.
                itemsIndexed(categoryNames) { index, title ->
                    val isSelected = index == currentTabIndex
                    // The remembered value is scoped to this item slot, so each chip keeps its own
                    // interaction source across recompositions.
                    val interactionSource = remember { MutableInteractionSource() }

                    // Clip comes before background and clickable, so both the tint and the tap
                    // area follow the 24dp rounded shape; the padding added last is part of the
                    // tappable area.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(24.dp))
                            .background(
                                color = if (isSelected) {
                                    MaterialTheme.colorScheme.custom.primaryContainer
                                } else {
                                    MaterialTheme.colorScheme.custom.secondaryContainer
                                }
                            )
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = { onCategoryClick(title) }
                            )
                            .padding(horizontal = 15.dp, vertical = 4.5.dp)
                    ) {
                        // The text colour and weight switch on the same isSelected flag as the
                        // chip background, so a selected chip gets bold text on the primary
                        // container.
                        Text(
                            text = title,
                            color = if (isSelected) {
                                MaterialTheme.colorScheme.custom.onPrimaryContainer
                            } else {
                                MaterialTheme.colorScheme.custom.secondaryText
                            },
                            fontSize = 13.sp,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }
            }
        }
    }
}

/**
 * 交易记录项组件
 */
@Composable
fun WalletRecordItem(
    record: WalletRecordResponse
) {
    // Each row has a weighted left column that takes the remaining width and a right column sized
    // to its content, with a 0.5dp divider underneath.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 左侧：标题和时间
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The title and createDate are displayed as received, without any formatting here.
                Text(
                    text = record.title,
                    color = MaterialTheme.colorScheme.custom.primaryText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 15.sp
                )
                Text(
                    text = record.createDate,
                    color = MaterialTheme.colorScheme.custom.secondaryText,
                    fontSize = 12.sp,
                    lineHeight = 12.sp
                )
            }

            // 右侧：金额和余额
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.End
            ) {
                // 金额显示（带货币图标）- 单行布局
                val isPositive = record.operateType == 0
                // Only operateType 0 counts as income, and every other value is shown as an
                // outgoing amount. The raw amount string gets a sign prefix, so amount "100"
                // becomes "+100" with operateType 0 and "-100" with operateType 1.
                val amountText = if (isPositive) "+${record.amount}" else "-${record.amount}"

                // 根据type确定货币图标
                val currencyIcon = when (record.type) {
                    // type=1、4：余额豆
                    1 -> R.mipmap.wallet_icon_coin
                    // type=3、5：余额积分
                    3 -> R.mipmap.wallet_icon_point
                    4 -> R.mipmap.wallet_icon_coin
                    // Types outside 1, 3, 4 and 5 give a null icon, which is passed to
                    // CurrencyDisplay unchanged.
                    5 -> R.mipmap.wallet_icon_point
                    else -> null
                }

                // 金额颜色：入账使用positive色，出账为红色
                val amountColor = if (isPositive) {
                    MaterialTheme.colorScheme.custom.positive
                } else {
                    // The outgoing colour is a fixed literal, while the income colour comes from
                    // the theme.
                    Color(0xFFFF4D4F)
                }

                // The sign, icon and colour worked out above all go through CurrencyDisplay, so
                // the amount is drawn as a single line.
                CurrencyDisplay(
                    displayText = amountText,
                    iconResId = currencyIcon,
                    iconSize = 18.dp,
                    textSize = 17.sp,
                    textColor = amountColor,
                    fontWeight = FontWeight.Bold
                )

                // 余额（可选）
                if (!record.balance.isNullOrBlank()) {
                    // The balance line appears only for a non-null, non-blank balance, which is
                    // run through formatWithGrouping after the localized label and ": ".
                    Text(
                        text = "${SafeStringUtils.safeStringResource(R.string.wallet_balance)}: ${formatWithGrouping(record.balance)}",
                        color = MaterialTheme.colorScheme.custom.secondaryText,
                        fontSize = 11.sp,
                        lineHeight = 11.sp
                    )
                }
            }
        }

        // 分隔线
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp) // 0.5dp 细线
                .background(MaterialTheme.colorScheme.custom.divider)
        )
    }
}

/**
 * 交易记录列表组件（使用分页）
 */
@Composable
fun WalletRecordList(
    recordData: LazyPagingItems<WalletRecordResponse>?,
    placeholder: @Composable () -> Unit = {}
) {
    // The placeholder is always the first item, even when recordData is null or empty, so it
    // scrolls together with the records.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        item {
            placeholder()
        }

        // With null recordData, the list holds only the placeholder.
        if (recordData != null) {
            // Each item's key comes from the record's listItemKey through keyProvider, and
            // itemCount counts every slot known to the pager, including slots not yet loaded.
            items(
                count = recordData.itemCount,
                key = recordData.keyProvider { it.listItemKey },
                itemContent = { index ->
                    val record = recordData[index]
                    if (record == null) {
                        // Indexing LazyPagingItems asks the pager to load near that position; a
                        // null result means the slot is not loaded yet, so a small spinner stands
                        // in until the record arrives.
                        Column(
                            modifier = Modifier.padding(vertical = 16.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                strokeWidth = 2.dp
                            )
                        }
                    } else {
                        WalletRecordItem(record = record)
                    }
                }
            )

            // Appended after the records, so any load-more footer it adds comes last in the list.
            pagingLoadMoreList(recordData)
        }
    }
}

// ============ Previews ============

@Composable
private fun WalletBalanceSectionCoinPreview() {
    // Previews use BiuTheme so that MaterialTheme.colorScheme.custom resolves as it does in the
    // app.
    BiuTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // On the COIN tab only coinBalance is used, so pointBalance and showWithdrawButton
            // have no effect in this preview.
            WalletBalanceSection(
                currentTab = WalletRecordType.COIN,
                coinBalance = "1000",
                pointBalance = 5000,
                showWithdrawButton = true,
                onNavigateToRecharge = {},
                onNavigateToExchange = {},
                onNavigateToWithdraw = {}
            )
        }
    }
}

/**
 * Renders a single button with the default text colour and a no-op click handler.
 */
@Composable
private fun WalletButtonPreview() {
    BiuTheme {
        WalletButton(
            text = "充值",
            onClick = {}
        )
    }
}

/**
 * Four category names are supplied, with index 0 selected, so the first chip is drawn highlighted.
 */
@Composable
private fun WalletFilterSectionPreview() {
    BiuTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // The date text is shown exactly as given, since WalletFilterSection does no date
            // formatting.
            WalletFilterSection(
                selectedDateText = "2024-01",
                onDateClick = {},
                categoryNames = listOf("全部", "充值", "提现", "兑换"),
                currentTabIndex = 0,
                onCategoryClick = {}
            )
        }
    }
}

/**
 * Renders one sample record at the same 16dp padding as the other previews.
 */
@Composable
private fun WalletRecordItemPreview() {
    BiuTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Type 4 with operateType 0 traces to the coin icon, "+100" in the income colour, and
            // a balance line because balance is not blank.
            WalletRecordItem(
                record = WalletRecordResponse(
                    id = 1,
                    type = 4,
                    amount = "100",
                    balance = "2100",
                    operateType = 0,
                    title = "余额充值",
                    createDate = "2024-03-15 14:30"
                )
            )
        }
    }
}
