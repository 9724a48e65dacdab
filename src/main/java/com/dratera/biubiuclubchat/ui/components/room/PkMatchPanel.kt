/*
 * Shows a bottom sheet where the user picks a PK mode template and then starts, requests or
 * cancels a battle. PkMatchPanel wraps PkPanelContent in a modal sheet painted by
 * drawPanelBackground. PkPanelContent picks the chat or live template list and keeps the selected
 * template in one MutableState, which the mode cards built by buildModeRow and PkModeItem write to
 * and the bottom buttons read. The isConnected and isInPk flags choose which button row appears.
 * Every action leaves through a callback; the panel itself holds only the selection, and the
 * previews feed it fixed template lists.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.data.response.stream.PkTemplateItem
import ui.components.uniqueKey
import com.dratera.biubiuclubchat.viewmodel.room.PkPanelState

// ====== 模块级常量 ======

private val ModeUnselectedColor = Color(0x1AFFFFFF)
/**
 * Fill of a selected mode card; unselected cards use ModeUnselectedColor instead.
 */
private val ModeSelectedColor = Color(0x549633FF)
private val ModeSelectedBorderColor = Color(0xFFB483FF)
private val PanelAccentColor = Color(0x14FFFFFF)
/**
 * Used only as the border brush of unselected mode cards; selected cards get the solid
 * ModeSelectedBorderColor border instead.
 */
private val PanelGradientBrush = Brush.verticalGradient(
    colors = listOf(Color(0xFFFFFFFF), Color(0x4FFFFFFF))
)
/**
 * Colour of the spinner shown while state.isLoading is true.
 */
private val ProgressIndicatorColor = Color(0xFF4D8BFF)
private val HighlightColor = Color(0xFFFF4D6A)
/**
 * Shared by the status hint texts above the buttons and by the empty-list message.
 */
private val ConnectedTextColor = Color(0x80FFFFFF)

// ====== 工具函数 ======

private fun createTemplateItem(
    id: Int,
    name: String,
    tag: String,
    categoryId: Int,
    maxPlayers: Int,
    category: String
): PkTemplateItem = PkTemplateItem(
    value = id,
    name = name,
    attr = category,
    tag = tag,
    categoryId = categoryId,
    micNum = maxPlayers
)

// ====== 默认模板 ======

private val ChatTemplates = listOf(
    createTemplateItem(101, "4v4", "pk_chat_4", 4, 4, "chat"),
    createTemplateItem(102, "6v6", "pk_chat_6", 6, 6, "chat"),
    createTemplateItem(103, "8v8", "pk_chat_8", 8, 8, "chat")
)

/**
 * Fixed template lists used only by the previews, passed in as PkPanelState.chatTemplates and
 * liveTemplates.
 */
private val LiveTemplates = listOf(
    createTemplateItem(201, "1v1", "pk_video_1", 1, 2, "live"),
    createTemplateItem(202, "1v2", "pk_video_2", 2, 3, "live"),
    createTemplateItem(203, "2v2", "pk_video_3", 3, 4, "live")
)

// ====== UI 组件 ======

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PkMatchPanel(
    state: PkPanelState,
    isInPk: Boolean,
    isConnected: Boolean,
    isLive: Boolean,
    currentPkTag: String,
    onSelectTemplate: (PkTemplateItem) -> Unit,
    onStartBattle: () -> Unit,
    onFriendPk: (PkTemplateItem) -> Unit,
    onSwitchMode: (PkTemplateItem) -> Unit,
    onDismiss: () -> Unit,
    isRequestLoading: Boolean = false,
    switchModeBlocked: Boolean = false
) {
    // skipPartiallyExpanded makes the sheet open straight to its full content height, with no
    // half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The transparent container and the null drag handle leave only the Column's own painted,
    // rounded background visible. onDismiss serves both a swipe or outside tap here and the cancel
    // buttons inside the content.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.Transparent,
        dragHandle = null
    ) {

        // clip comes before drawPanelBackground, so the glows and the gradient are cut to the
        // rounded top corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .drawPanelBackground(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // initialCategoryId is not passed, so it is null here and the selection falls back to
            // the current PK tag or to the first template.
            PkPanelContent(
                state = state,
                isInPk = isInPk,
                isConnected = isConnected,
                isLive = isLive,
                currentPkTag = currentPkTag,
                onSelectTemplate = onSelectTemplate,
                onStartBattle = onStartBattle,
                onFriendPk = onFriendPk,
                onSwitchMode = onSwitchMode,
                onDismiss = onDismiss,
                isRequestLoading = isRequestLoading,
                switchModeBlocked = switchModeBlocked
            )
        }
    }
}

/**
 * Holds the panel body. The selected template lives in one remembered MutableState; buildModeRow's
 * cards write to it, and the bottom buttons read it to decide their label, whether they are
 * enabled and which callback runs. Because the remember keys are currentPkTag, templates and
 * isConnected, a change to any of these discards the user's pick and re-runs the default choice.
 * Toggling isLive swaps the template list, so it resets the pick too.
 */
@Composable
fun PkPanelContent(
    state: PkPanelState,
    isInPk: Boolean,
    isConnected: Boolean,
    isLive: Boolean,
    currentPkTag: String,
    onSelectTemplate: (PkTemplateItem) -> Unit,
    onStartBattle: () -> Unit,
    onFriendPk: (PkTemplateItem) -> Unit,
    onSwitchMode: (PkTemplateItem) -> Unit,
    onDismiss: () -> Unit,
    isRequestLoading: Boolean = false,
    initialCategoryId: Int? = null,
    switchModeBlocked: Boolean = false
) {
    // The list depends only on isLive. Everything below, including the empty-list message, looks
    // at this one list.
    val templates = if (isLive) state.liveTemplates else state.chatTemplates

    // 选中项：优先按 initialCategoryId，其次（已连接时）按当前 PK tag，最后取第一个
    val selectedItemState = remember(currentPkTag, templates, isConnected) {
        // Example: with initialCategoryId null, isConnected true and currentPkTag "PK_CHAT_6", the
        // first lookup finds nothing. The case-insensitive tag compare then picks the 6v6
        // template. If that also misses, or the panel is not connected, the first template is
        // used, and an empty list gives null.
        val matched = templates.firstOrNull { it.categoryId == initialCategoryId }
            ?: if (isConnected) {
                templates.firstOrNull { it.tag.equals(currentPkTag, ignoreCase = true) }
            } else null
        mutableStateOf(matched ?: templates.firstOrNull())
    }
    // A read-only view of the same state object that buildModeRow writes, so a tap on a card
    // recomposes the buttons with the new item.
    val selectedItem by selectedItemState

    // Mode cards stop taking taps only while connected and already in a PK. In every other state
    // the user can change the selection.
    val modesEnabled = !(isConnected && isInPk)

    Column(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title switches between the change-mode and choose-mode strings depending on
        // isConnected alone.
        Spacer(modifier = Modifier.height(15.dp))

        Text(
            text = SafeStringUtils.safeStringResource(
                if (isConnected) R.string.pk_change_mode_title else R.string.pk_panel_choose_mode
            ),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(14.dp))

        // Loading is checked first, so the spinner shows even when templates are already present.
        // Both placeholders are 105dp high, the same as a PkModeItem card, so the sheet does not
        // change height when the cards arrive.
        if (state.isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(105.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp),
                    color = ProgressIndicatorColor
                )
            }
        } else if (templates.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(105.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = SafeStringUtils.safeStringResource(R.string.pk_panel_no_modes),
                    color = ConnectedTextColor,
                    fontSize = 12.sp
                )
            }
        } else {
            // The 16dp side padding (8dp times 2) matches the button column below, so the first
            // card lines up with the buttons.
            LazyRow(
                contentPadding = PaddingValues(
                    horizontal = 8.dp.times(2)
                ),
                horizontalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // Receives the MutableState itself rather than its value, so that card taps can
                // write the selection back.
                buildModeRow(templates, modesEnabled, selectedItemState)
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Three mutually exclusive button layouts. When not connected, the last one is used
        // whatever isInPk holds.
        Column(modifier = Modifier.padding(horizontal = 8.dp.times(2))) {
            // Connected but not yet in a PK: a cancel button plus one primary button whose meaning
            // depends on whether the selection matches the running mode.
            if (isConnected && !isInPk) {
                Text(
                    text = SafeStringUtils.safeStringResource(R.string.pk_panel_connected),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = ConnectedTextColor,
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(13.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    PkCancelButton(
                        text = SafeStringUtils.safeStringResource(R.string.pk_tips_cancel),
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f)
                    )
                    // A delegated property cannot be smart-cast, so the selection is copied into a
                    // local val before the null checks and the onSwitchMode(item) call.
                    val item = selectedItem
                    // True when the selected template's tag equals currentPkTag ignoring case.
                    // Example: tag "pk_chat_4" with current "pk_chat_4" gives the start label and
                    // onStartBattle. Picking "pk_chat_8" instead gives the send-request label and
                    // onSwitchMode with that template.
                    val changeModeTitle = item != null && item.tag.equals(currentPkTag, ignoreCase = true)
                    // isRequestLoading replaces the label with a spinner and blocks clicks through
                    // PrimaryPkButton's own isLoading handling.
                    PrimaryPkButton(
                        text = SafeStringUtils.safeStringResource(
                            if (changeModeTitle) R.string.pk_panel_start else R.string.pk_panel_send_request
                        ),
                        onClick = {
                            when {
                                // Does nothing when nothing is selected. The button is also
                                // disabled through enabled in that case.
                                item == null -> Unit
                                changeModeTitle -> onStartBattle()
                                else -> onSwitchMode(item)
                            }
                        },
                        modifier = Modifier.weight(1f),
                        // A switch the rival host refused once (switchModeBlocked) is not asked again.
                        enabled = item != null && (changeModeTitle || !switchModeBlocked),
                        isLoading = isRequestLoading
                    )
                }
            } else if (isConnected && isInPk) {
                // 已在 PK 中：面板只给「取消」一个按钮
                Text(
                    text = SafeStringUtils.safeStringResource(R.string.pk_panel_in_pk),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = ConnectedTextColor,
                    fontSize = 12.sp
                )
                // In a running PK, only dismissing is offered. The mode cards are also locked
                // through modesEnabled, so the selection cannot change here.
                Spacer(modifier = Modifier.height(12.dp))
                PkCancelButton(
                    text = SafeStringUtils.safeStringResource(R.string.pk_tips_cancel),
                    onClick = onDismiss
                )
            } else {
                // Not connected: friend PK and random match both act on the current selection and
                // are both disabled while it is null.
                val item = selectedItem
                Row(
                    horizontalArrangement = Arrangement.spacedBy(13.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    PrimaryPkButton(
                        text = SafeStringUtils.safeStringResource(R.string.pk_panel_friend),
                        onClick = { item?.let(onFriendPk) },
                        modifier = Modifier.weight(1f),
                        enabled = item != null
                    )
                    // The spinner here follows state.isMatchRequestLoading, not the
                    // isRequestLoading parameter, so the two loading flags drive different
                    // buttons.
                    PrimaryPkButton(
                        text = SafeStringUtils.safeStringResource(R.string.pk_panel_random),
                        onClick = { item?.let(onSelectTemplate) },
                        modifier = Modifier.weight(1f),
                        enabled = item != null,
                        isLoading = state.isMatchRequestLoading
                    )
                }
            }
        }
        // Bottom gap kept above the navigation-bar inset added by navigationBarsPadding.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Emits one PkModeItem per template into the LazyRow. Each card's key is built from its categoryId
 * and list index. A tap writes that template into the shared selection state, which recomposes
 * both the highlight and PkPanelContent's buttons.
 */
private fun LazyListScope.buildModeRow(
    templates: List<PkTemplateItem>,
    enabled: Boolean,
    selectedItemState: MutableState<PkTemplateItem?>
) {
    items(
        count = templates.size,
        key = { index -> uniqueKey(templates[index].categoryId, index) }
    ) { index ->
        val item = templates.getOrNull(index) ?: return@items
        // Selection is decided by equals against the state value, not by index.
        val selected = selectedItemState.value == item
        PkModeItem(
            item = item,
            isSelected = selected,
            enabled = enabled,
            onClick = { selectedItemState.value = item }
        )
    }
}

// ====== Preview ======

@Preview
@Composable
private fun PkPanelContentChatPreview() {
    // Not connected, chat list. initialCategoryId is given, so the selection tries the categoryId
    // match first.
    BiuTheme {
        PkPanelContent(
            state = PkPanelState(
                chatTemplates = ChatTemplates,
                liveTemplates = LiveTemplates,
                isLoading = false
            ),
            isInPk = false,
            isConnected = false,
            isLive = false,
            currentPkTag = "",
            onSelectTemplate = {},
            onStartBattle = {},
            onFriendPk = {},
            onSwitchMode = {},
            onDismiss = {},
            isRequestLoading = false,
            initialCategoryId = 1
        )
    }
}

@Preview
@Composable
private fun PkPanelContentLivePreview() {
    // Same inputs as the chat preview but with isLive true, so the live template list is shown.
    BiuTheme {
        PkPanelContent(
            state = PkPanelState(
                chatTemplates = ChatTemplates,
                liveTemplates = LiveTemplates,
                isLoading = false
            ),
            isInPk = false,
            isConnected = false,
            isLive = true,
            currentPkTag = "",
            onSelectTemplate = {},
            onStartBattle = {},
            onFriendPk = {},
            onSwitchMode = {},
            onDismiss = {},
            isRequestLoading = false,
            initialCategoryId = 2
        )
    }
}

/**
 * Connected, not in a PK, with currentPkTag matching the 4v4 tag. This shows the cancel plus start
 * layout.
 */
@Preview
@Composable
private fun PkPanelContentConnectedPreview() {
    BiuTheme {
        PkPanelContent(
            state = PkPanelState(
                chatTemplates = ChatTemplates,
                liveTemplates = LiveTemplates,
                isLoading = false
            ),
            isInPk = false,
            isConnected = true,
            isLive = false,
            currentPkTag = "pk_chat_4",
            onSelectTemplate = {},
            onStartBattle = {},
            onFriendPk = {},
            onSwitchMode = {},
            onDismiss = {},
            isRequestLoading = false,
            initialCategoryId = 1
        )
    }
}

/**
 * Connected and in a PK. This shows the locked cards and the single cancel button.
 */
@Preview
@Composable
private fun PkPanelContentBattlePreview() {
    BiuTheme {
        PkPanelContent(
            state = PkPanelState(
                chatTemplates = ChatTemplates,
                liveTemplates = LiveTemplates,
                isLoading = false
            ),
            isInPk = true,
            isConnected = true,
            isLive = false,
            currentPkTag = "pk_chat_4",
            onSelectTemplate = {},
            onStartBattle = {},
            onFriendPk = {},
            onSwitchMode = {},
            onDismiss = {},
            isRequestLoading = false,
            initialCategoryId = 1
        )
    }
}

/**
 * Connected with the 6v6 tag. Selecting a card other than 6v6 turns the primary button into the
 * send-request variant.
 */
@Preview
@Composable
private fun PkPanelContentSwitchModePreview() {
    BiuTheme {
        PkPanelContent(
            state = PkPanelState(
                chatTemplates = ChatTemplates,
                liveTemplates = LiveTemplates,
                isLoading = false
            ),
            isInPk = false,
            isConnected = true,
            isLive = false,
            currentPkTag = "pk_chat_6",
            onSelectTemplate = {},
            onStartBattle = {},
            onFriendPk = {},
            onSwitchMode = {},
            onDismiss = {},
            isRequestLoading = false,
            initialCategoryId = 2
        )
    }
}

/**
 * A 105dp square card showing the template name. A rounded clip comes first, so the fill, the
 * border and the click ripple all follow the 8dp corners. enabled only controls clickability; a
 * disabled card looks the same as an enabled one.
 */
@Composable
fun PkModeItem(
    item: PkTemplateItem,
    isSelected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    val shape = RoundedCornerShape(8.dp)
    Box(
        modifier = Modifier
            .size(105.dp)
            .clip(shape)
            .background(if (isSelected) ModeSelectedColor else ModeUnselectedColor)
            .then(
                if (isSelected) Modifier.border(1.dp, ModeSelectedBorderColor, shape)
                else Modifier.border(1.dp, PanelGradientBrush, shape)
            )
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = item.name,
            modifier = Modifier.padding(horizontal = 4.dp),
            color = Color.White,
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Previews an unselected card in both light and dark themes.
 */
@PreviewLightDark
@Composable
private fun PkModeItemPreview() {
    BiuTheme {
        PkModeItem(
            item = PkTemplateItem(
                value = 1,
                name = "4v4",
                attr = "chat",
                tag = "pk_chat_4",
                categoryId = 1,
                micNum = 4
            ),
            isSelected = false,
            enabled = true,
            onClick = {}
        )
    }
}

@Composable
private fun PanelButton(
    text: String,
    backgroundColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(25.dp))
            .background(backgroundColor)
            .clickable(enabled = !isLoading, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = contentColor,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = text,
                color = contentColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Outlined pill button with grey text. While isLoading is true it shows a spinner and ignores
 * clicks. The modifier passed in comes before fillMaxWidth, so a weight from the caller sets the
 * width when the button sits in a Row.
 */
@Composable
fun PkCancelButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false
) {
    val shape = RoundedCornerShape(25.dp)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(shape)
            .border(1.dp, Color(0x26FFFFFF), shape)
            .clickable(enabled = !isLoading, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color(0xFF979797),
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = text,
                color = Color(0xFF979797),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Gradient pill button with moving white chevron stripes. A disabled button is drawn at 40% alpha
 * and ignores clicks. A loading button shows a spinner, stops the stripe motion and also ignores
 * clicks. The infinite transition keeps running in every state; only its use in the drawing is set
 * to zero.
 */
@Composable
fun PrimaryPkButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false
) {
    val shape = RoundedCornerShape(23.dp)

    // 对角斜线条纹：无限循环水平移动，模拟背景从左流向右的效果
    val stripeOffset by rememberInfiniteTransition(label = "pkButtonChevrons")
        .animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(1_200, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ),
            label = "phase"
        )

    // Modifier order sets the paint order: the gradient background is drawn first, then the
    // stripes, then the border. All three sit inside the rounded clip, so the stripes never paint
    // past the corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp)
            .alpha(if (enabled) 1f else 0.4f)
            .clip(shape)
            .background(
                Brush.horizontalGradient(
                    colors = listOf(Color(0xFF6067FF), Color(0xFFC536F0))
                )
            )
            .drawBehind {
                // 每条斜纹宽 13dp，间距 34dp，每步向右移动 dashPeriod 的整数倍，实现无缝循环
                val dashPeriod = 34.dp.toPx()
                val dashWidth  = 13.dp.toPx()
                // stripeOffset runs from 0 to 1 every 1200ms, so the offset grows from 0 to one
                // full dashPeriod. When it restarts at 0, the pattern jumps back exactly one
                // period and lands where the next stripe was, which hides the jump.
                val offset     = if (enabled && !isLoading) stripeOffset * dashPeriod else 0f
                val slant      = size.height / 2f          // 45° 斜边的水平偏移

                // The first stripe starts far enough left that its right tip sits at or before x =
                // 0 at any offset. Example in dp: height 46 gives slant 23, so at offset 0 the
                // start is -(13+23)-34 = -70 and the tip reaches -34. At the full offset of 34 the
                // start is -36 and the tip reaches 0. This leaves no bare gap at the left edge.
                var x = -(dashWidth + slant) - dashPeriod + offset
                while (x < size.width) {
                    drawPath(
                        path = androidx.compose.ui.graphics.Path().apply {
                            // Each shape is a right-pointing chevron band: a left edge through (x,
                            // 0), (x + slant, mid) and (x, height), and the same edge shifted
                            // right by dashWidth.
                            moveTo(x,              0f)
                            lineTo(x + slant,      size.height / 2f)
                            lineTo(x,              size.height)
                            lineTo(x + dashWidth,  size.height)
                            lineTo(x + dashWidth + slant, size.height / 2f)
                            lineTo(x + dashWidth,  0f)
                            close()
                        },
                        color = Color.White.copy(alpha = 0.10f)
                    )
                    // Stepping by dashPeriod until x passes the width draws just enough stripes to
                    // cover the button.
                    x += dashPeriod
                }
            }
            .border(1.dp, Color(0xFFD5A0FF), shape)
            .clickable(enabled = enabled && !isLoading, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = text,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

// ====== 通用辅助函数 ======

/**
 * 面板背景绘制：纵向渐变底色 + 顶部左右对称的两处径向光晕 + 顶部渐隐条。
 * 所有尺寸按 375 宽度等比缩放。
 */
fun Modifier.drawPanelBackground(): Modifier = drawBehind {
    // super6vs6 scales every design number below. Example: a 750px-wide panel gives 2, so the glow
    // centres land at x 33 and 717 and y -146, with radius 330.
    val super6vs6 = size.width / 375f

    // ① 整体纵向渐变底色
    drawRect(
        brush = Brush.verticalGradient(
            colors = listOf(
                Color(0xFF271F32),
                Color(0xFF151A23)
            )
        )
    )

    // ② 顶部左侧光晕
    drawCircle(
        brush = Brush.radialGradient(
            colors = listOf(Color(0xFF179DF7).copy(alpha = 0.71f), Color(0xFF179DF7).copy(alpha = 0f)),
            center = Offset(16.5f * super6vs6, -73f * super6vs6),
            radius = 165f * super6vs6
        ),
        radius = 165f * super6vs6,
        center = Offset(16.5f * super6vs6, -73f * super6vs6)
    )
    // ③ 顶部右侧光晕（与左侧左右对称）
    drawCircle(
        brush = Brush.radialGradient(
            colors = listOf(Color(0xFFFF3094).copy(alpha = 0.57f), Color(0xFFFF3094).copy(alpha = 0f)),
            center = Offset(358.5f * super6vs6, -73f * super6vs6),
            radius = 165f * super6vs6
        ),
        radius = 165f * super6vs6,
        center = Offset(358.5f * super6vs6, -73f * super6vs6)
    )

    // ④ 顶部渐隐条，画在两处光晕之上
    val drop = 30f * super6vs6
    // The fade strip is drawn last, so it lies over both glows. Its gradient runs from y 0 to drop
    // and the rect is exactly drop tall, so the strip reaches full transparency at its lower edge.
    drawRect(
        brush = Brush.verticalGradient(
            colors = listOf(
                Color(0xFFEABEFF).copy(alpha = 0.31f),
                Color(0xFFEABEFF).copy(alpha = 0f)
            ),
            startY = 0f,
            endY = drop
        ),
        size = Size(size.width, drop)
    )

}
