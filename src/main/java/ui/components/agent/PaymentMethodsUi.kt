/*
 * Draws selectable payment-channel cards and a bottom sheet where the user picks several channels
 * from a three-column grid, plus a preview of each. The sheet copies the caller's selected ids
 * into local state. Each card click toggles its channel id in that copy, and only the save button
 * hands the copy back through onSave, so dismissing never reports the edits. The copy is
 * remembered with selectedChannelIds as its key, so it is rebuilt whenever the caller passes a set
 * that is not equal to the last one. Cards hold no state of their own; their checked look comes
 * only from the selected flag.
 */
package ui.components.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PayChannel
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.PaymentLogoIcon
import ui.components.uniqueKey

/**
 * 支付方式卡片
 */
@Composable
fun PaymentMethodCard(
    channel: PayChannel,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSaved: Boolean = false
) {
    // One shape is shared by the modifier border and the Card, so the border line follows the same
    // 12dp rounded corners as the surface.
    val cardShape = RoundedCornerShape(12.dp)
    // Elevation also serves as bottom padding. The padding comes before height(100.dp) in the
    // chain, so a selected card takes 104dp of height and an unselected one 102dp, with the 100dp
    // bordered area above that gap.
    val elevation = if (selected) 4.dp else 2.dp
    // The border is drawn by the modifier chain, since the Card's own border is null. It is 2dp
    // wide in this green when selected and 1dp in light grey otherwise, and the same green fills
    // the check circle.
    val borderColor = if (selected) Color(0xFF0FDF7E) else Color(0xFFE0E0E0)
    val containerColor = Color.White

    // 点击通过 Modifier.clickable 处理
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = elevation)
            .height(100.dp)  // 设置固定高度
            .border(1.dp * (if (selected) 2 else 1), borderColor, cardShape)
            .clickable(onClick = onClick),
        shape = cardShape,
        colors = CardDefaults.cardColors(containerColor = containerColor),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
        border = null
    ) {
        // Both children fill the card, so the corner indicator is laid down first and the centered
        // logo column is drawn over it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            if (selected) {
                // size comes before padding, so the clip and green fill apply to the 8dp left
                // inside the 24dp slot, sitting 8dp in from the top-left corner.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.TopStart)
                        .padding(8.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF0FDF7E)),
                    contentAlignment = Alignment.Center
                ) {
                    // contentDescription is null, so this check mark is not described to
                    // accessibility services and the selected state is shown only visually.
                    Icon(
                        painter = painterResource(R.drawable.icon_check),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color.White
                    )
                }
            } else {
                // The unselected ring takes the same 24dp slot and 8dp inset as the selected
                // circle, so toggling swaps only the marker's look and not its position.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.TopStart)
                        .padding(8.dp)
                        .border(2.dp, Color(0xFFCCCCCC), CircleShape)
                )
            }

            // After 12dp padding on each side, the 100dp card leaves 76dp of height for the logo,
            // the 8dp spacer and the name, all centered vertically.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(12.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The channel's icon and name are passed straight through. The same name also
                // labels the card below.
                PaymentLogoIcon(channel.icon, channel.name)
                Spacer(modifier = Modifier.height(8.dp))
                // Names wrap to at most two lines. With a 12sp line height, two lines take 24sp of
                // the remaining space.
                Text(
                    text = channel.name,
                    color = Color(0xFF212121),
                    fontSize = 12.sp,
                    lineHeight = 12.sp,
                    maxLines = 2
                )
            }
        }
    }
}

/**
 * Renders one unselected card and one selected card side by side, so both looks can be compared.
 */
@Composable
fun PaymentMethodCardPreview() {
    BiuTheme {
        // Both cards use weight(1f), so each gets half of the row's width after the 8dp gap and
        // the 16dp side padding.
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Because isSaved is left at false here, the two cards differ only in their selected
            // flag.
            PaymentMethodCard(
                channel = PayChannel(
                    id = "1",
                    name = "GooglePay",
                    icon = "icon1"
                ),
                selected = false,
                onClick = {},
                modifier = Modifier.weight(1f),
                isSaved = false
            )
            PaymentMethodCard(
                channel = PayChannel(
                    id = "2",
                    name = "PayPal",
                    icon = "icon2"
                ),
                selected = true,
                onClick = {},
                modifier = Modifier.weight(1f),
                isSaved = false
            )
        }
    }
}

/**
 * 支付方式选择底部弹窗（支持保存功能）
 * @param availableChannels 可用的支付渠道列表
 * @param selectedChannelIds 已选中的渠道 ID 集合
 * @param canSave 是否可以保存
 * @param onDismiss 关闭回调
 * @param onSave 保存回调
 */
@Composable
fun PaymentMethodsBottomSheet(
    availableChannels: List<PayChannel>,
    selectedChannelIds: Set<String>,
    canSave: Boolean = false,
    onDismiss: () -> Unit,
    onSave: (Set<String>) -> Unit
) {

    // 使用 mutableStateOf 管理选中的渠道 ID 集合
    var selectedIds by remember(selectedChannelIds) { mutableStateOf(selectedChannelIds.toSet()) }

    // 使用 CustomBottomDialogWithTopBar
    CustomBottomDialogWithTopBar(
        onDismissRequest = onDismiss,
        title = safeStringResource(R.string.agent_payment_methods),
        content = {
            // 内容区域
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 已选择数量
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label and the count sit on one vertically centered row.
                    Text(
                        text = safeStringResource(R.string.agent_selected),
                        color = Color(0xFF212121),
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // The count reads the local set, so it changes on every toggle before anything
                    // is saved. For example, selecting one more card with three already chosen
                    // shows 4 at once.
                    Text(
                        text = selectedIds.size.toString(),
                        color = Color(0xFF0FDF7E),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // This gap separates the count row from the grid.
                Spacer(modifier = Modifier.height(16.dp))

                // The grid's scroll state is remembered in this scope, so the scroll position
                // survives recompositions caused by toggling cards.
                val gridState = rememberLazyGridState()
                // 支付渠道列表（3列网格）
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 400.dp),

                    contentPadding = PaddingValues(bottom = 12.dp),
                    state = gridState,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Lazy grid keys must be unique across items. Each key is built by uniqueKey
                    // from the channel's listItemKey together with its index.
                    items(
                        count = availableChannels.size,
                        key = { index ->
                            val channel = availableChannels[index]
                            uniqueKey(channel.listItemKey, index)
                        }
                    ) { index ->

                        val channel = availableChannels[index]
                        // Selection is matched on the channel id, so selectedChannelIds and onSave
                        // both carry channel ids.
                        val isSelected = selectedIds.contains(channel.id)

                        // isSelected is captured when the item composes. The set is immutable and
                        // each click assigns a new one, which triggers recomposition and
                        // recaptures the flag.
                        PaymentMethodCard(
                            channel = channel,
                            selected = isSelected,
                            onClick = {
                                selectedIds = if (isSelected) {
                                    // Removing is always allowed, so the selection can drop to
                                    // zero ids.
                                    selectedIds - channel.id
                                } else {
                                    // At most six ids can be selected. With six chosen, clicking a
                                    // seventh unselected card assigns the same set back and
                                    // nothing changes; with five chosen, the click adds the id to
                                    // make six.
                                    if (selectedIds.size < 6) {
                                        selectedIds + channel.id
                                    } else {
                                        selectedIds // 已达到最大数量，不添加
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }

                // After this gap comes the save button. It is enabled only by canSave, not by the
                // local count, and it passes the current local set to onSave.
                Spacer(modifier = Modifier.height(24.dp))

                // 保存按钮
                CustomButton(
                    text = safeStringResource(R.string.common_save),
                    onClick = { onSave(selectedIds) },
                    modifier = Modifier.fillMaxWidth(),
                    style = ButtonStyle.CONFIRM,
                    size = ComponentSize.MEDIUM,
                    enabled = canSave // 如果 canSave 为 true，按钮可用
                )
            }
        }
    )
}

/**
 * Shows the sheet with six sample channels wired to a preview-local saved set, so that saving
 * feeds back into the sheet.
 */
@Composable
fun PaymentMethodsBottomSheetPreview() {
    // The sheet is wrapped in the app theme so the preview uses the same styling as the app.
    BiuTheme {
        // The channel list is held in remembered state but is never reassigned, so the grid always
        // shows these six.
        var mockChannels by remember {
            // 使用假数据：6个支付渠道，只是样式展示，预选中前3个方式
            mutableStateOf(
                listOf(
                    PayChannel(
                        id = "1",
                        name = "Google Pay",
                        icon = "icon_google_pay"
                    ),
                    PayChannel(
                        id = "2",
                        name = "PayPal",
                        icon = "icon_paypal"
                    ),
                    PayChannel(
                        id = "3",
                        name = "GrabPay",
                        icon = "icon_grabpay"
                    ),
                    PayChannel(
                        id = "4",
                        name = "Apple Pay",
                        icon = "icon_apple_pay"
                    ),
                    PayChannel(
                        id = "5",
                        name = "Spotify",
                        icon = "icon_spotify"
                    ),
                    PayChannel(
                        id = "6",
                        name = "Airbnb",
                        icon = "icon_airbnb"
                    )
                )
            )
        }
        // The ids "1", "2" and "3" select the first three
        // cards. Saving replaces this set, and the sheet's local selection is then rebuilt from
        // the saved set.
        var previewSelectedIds by remember {
            // 预选中前3个方式
            mutableStateOf(setOf("1", "2", "3"))
        }
        // canSave is computed from the saved set, not from the sheet's local edits. The button's
        // enabled state therefore follows the last save. With three ids saved it is enabled, and
        // it would stay enabled even if the user cleared every card before saving.
        PaymentMethodsBottomSheet(
            availableChannels = mockChannels,
            selectedChannelIds = previewSelectedIds,
            canSave = previewSelectedIds.size>=1,
            onDismiss = {},
            onSave = { newSelectedIds ->
                // 预览时只需要更新选中的 ID，不需要修改列表
                previewSelectedIds = newSelectedIds
            }
        )
    }
}
