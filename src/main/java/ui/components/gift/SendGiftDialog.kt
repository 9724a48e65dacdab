/*
 * Renders the full-screen gift-sending dialog: a dimmed scrim, a bottom sheet with the gift
 * picker, and a centred combo overlay. SendGiftDialog owns the enter/exit timing, while
 * SendGiftContent is stateless and draws whatever uiState and the visibility flags describe. A
 * dismiss request first hides the content, then calls onDismiss 150 ms later so the exit
 * animations can finish. Every user action goes out through a callback, and only the boolean flags
 * are decided here. The two private preview functions build sample state for a room target and a
 * single-user target.
 */
package ui.components.gift

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.data.model.SendGiftScenario
import com.dratera.biubiuclubchat.data.response.gift.BoxConfigResponse
import com.dratera.biubiuclubchat.data.response.gift.GiftListItem
import com.dratera.biubiuclubchat.data.response.gift.GiftPropItem
import com.dratera.biubiuclubchat.data.response.gift.GiftReceiveUserInfo
import com.dratera.biubiuclubchat.data.response.gift.GiftTabItem
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo
import com.dratera.biubiuclubchat.viewmodel.gift.AnimationSource
import com.dratera.biubiuclubchat.viewmodel.gift.SendGiftUiState
import kotlinx.coroutines.delay

/**
 * Wraps SendGiftContent in a Dialog and drives three local flags. showContent turns true on first
 * composition so the enter animations run. comboShown turns true 200 ms later and is passed on as
 * enableSend. A dismiss request sets isDismissing and hides the content, and the effect keyed on
 * showContent calls onDismiss once the exit has played. Every other parameter is passed through
 * unchanged.
 */
@Composable
fun SendGiftDialog(
    scenario: SendGiftScenario,
    uiState: SendGiftUiState,
    onDismiss: () -> Unit,
    onRechargeClick: () -> Unit,
    onSendClick: (giftId: String, count: Int, isLucky: Boolean) -> Unit,
    onLoadBoxConfig: (boxId: String) -> Unit,
    onRedPacketClick: () -> Unit,
    onTabClick: (Int) -> Unit,
    onSelectionChange: (AnimationSource?) -> Unit,
    onCountChange: (Int) -> Unit,
    onToggleQuantitySelector: (Boolean) -> Unit,
    onShowCustomCountDialog: (Boolean) -> Unit,
    onLevelClick: () -> Unit,
    onTreasureRuleClick: () -> Unit,
    onPropClick: (GiftPropItem) -> Unit,
    onRetry: () -> Unit,
    onFilterChange: ((String) -> Unit)?,
    onItemSelect: ((Boolean) -> Unit)?,
    getBoxConfig: (boxId: String) -> BoxConfigResponse?,
    onShowLuckyRuleDialog: () -> Unit,
    onShowFortuneRuleDialog: () -> Unit,
    gridState: LazyGridState,
    onComboClick: () -> Unit,
    onComboDismiss: () -> Unit,
    micList: List<MicInfo>? = null,
) {
    // 动画控制
    var showContent by remember { mutableStateOf(false) }
    // Guards handleDismiss so a second request, such as a scrim tap followed by a back press, does
    // not start the exit again or lead to a second onDismiss call.
    var isDismissing by remember { mutableStateOf(false) }
    // Stays false for the first 200 ms after the dialog appears; it becomes enableSend below, so
    // sending stays disabled during the opening animation.
    var comboShown by remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once per entry into composition. showContent starts false and
    // only flips here, which gives AnimatedVisibility a false-to-true change and makes the enter
    // transitions actually play.
    LaunchedEffect(Unit) {
        showContent = true
        delay(200L)
        comboShown = true
    }

    // Does not call onDismiss itself; it only starts the exit by hiding the content. The
    // state-backed isDismissing is read on each invocation, so the check sees the current value
    // even though the lambda is remembered.
    val handleDismiss: () -> Unit = remember(onDismiss) {
        {
            if (!isDismissing) {
                isDismissing = true
                showContent = false
            }
        }
    }

    // 退出动画结束后再真正关闭
    LaunchedEffect(showContent) {
        // On the first run showContent is false but isDismissing is also false, so nothing
        // happens; onDismiss is reached only after handleDismiss has run.
        if (!showContent && isDismissing) {
            // 150 ms matches the tween duration of the scrim fade and sheet slide, so both finish
            // before the caller removes the dialog.
            delay(150)
            onDismiss()
        }
    }

    // With usePlatformDefaultWidth off, the content can span the full window width. With
    // decorFitsSystemWindows off, it extends behind the system bars, which is why SendGiftContent
    // adds navigationBarsPadding.
    Dialog(
        onDismissRequest = handleDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // canShowCombo comes from uiState.showGiftDialog, so the sheet can slide away while the
        // scrim and the combo overlay stay on screen.
        SendGiftContent(
            isVisible = showContent,
            canShowCombo = uiState.showGiftDialog,
            enableSend = comboShown,
            scenario = scenario,
            uiState = uiState,
            onDismiss = handleDismiss,
            onRechargeClick = onRechargeClick,
            onSendClick = onSendClick,
            onLoadBoxConfig = onLoadBoxConfig,
            onRedPacketClick = onRedPacketClick,
            onTabClick = onTabClick,
            onSelectionChange = onSelectionChange,
            onCountChange = onCountChange,
            onToggleQuantitySelector = onToggleQuantitySelector,
            onShowCustomCountDialog = onShowCustomCountDialog,
            onLevelClick = onLevelClick,
            onTreasureRuleClick = onTreasureRuleClick,
            onPropClick = onPropClick,
            onRetry = onRetry,
            onFilterChange = onFilterChange,
            onItemSelect = onItemSelect,
            getBoxConfig = getBoxConfig,
            onShowLuckyRuleDialog = onShowLuckyRuleDialog,
            onShowFortuneRuleDialog = onShowFortuneRuleDialog,
            gridState = gridState,
            onComboClick = onComboClick,
            onComboDismiss = onComboDismiss,
            micList = micList
        )
    }
}

/**
 * Stacks three layers in one Box: the scrim, the bottom sheet and the combo overlay. Later
 * children draw on top, so the combo layer covers the sheet. isVisible gates all three, and the
 * sheet also needs canShowCombo.
 */
@Composable
fun SendGiftContent(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    canShowCombo: Boolean,
    enableSend: Boolean,
    scenario: SendGiftScenario,
    uiState: SendGiftUiState,
    onDismiss: () -> Unit,
    onRechargeClick: () -> Unit,
    onSendClick: (giftId: String, count: Int, isLucky: Boolean) -> Unit,
    onLoadBoxConfig: (boxId: String) -> Unit,
    onRedPacketClick: () -> Unit,
    onTabClick: (Int) -> Unit,
    onSelectionChange: (AnimationSource?) -> Unit,
    onCountChange: (Int) -> Unit,
    onToggleQuantitySelector: (Boolean) -> Unit,
    onShowCustomCountDialog: (Boolean) -> Unit,
    onLevelClick: () -> Unit,
    onTreasureRuleClick: () -> Unit,
    onPropClick: (GiftPropItem) -> Unit,
    onRetry: () -> Unit,
    onFilterChange: ((String) -> Unit)?,
    onItemSelect: ((Boolean) -> Unit)?,
    getBoxConfig: (boxId: String) -> BoxConfigResponse?,
    onShowLuckyRuleDialog: () -> Unit,
    onShowFortuneRuleDialog: () -> Unit,
    gridState: LazyGridState,
    onComboClick: () -> Unit,
    onComboDismiss: () -> Unit,
    micList: List<MicInfo>? = null,
) {
    // derivedStateOf means readers recompose only when canScrollForward flips, not on every scroll
    // frame.
    val isGridScrollable by remember { derivedStateOf { gridState.canScrollForward } }
    // True only for a Room scenario without a target user. A User scenario gives false, and so
    // does a Room scenario whose targetUserId is set.
    val isRoomAllTab = scenario is SendGiftScenario.Room && scenario.targetUserId == null

    Box(
        modifier = modifier.fillMaxSize().navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // 背景遮罩层
        AnimatedVisibility(
            visible = isVisible,
            enter = fadeIn(
                animationSpec = tween(durationMillis = 150)
            ),
            exit = fadeOut(
                animationSpec = tween(durationMillis = 150)
            )
        ) {
            // The remembered source keeps the same instance across recompositions, and indication
            // = null means tapping the scrim shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // A tap anywhere on the dimmed area calls onDismiss, which inside SendGiftDialog is
            // handleDismiss and starts the exit animation.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onDismiss
                    )
            )
        }

        // 底部对话框
        AnimatedVisibility(
            visible = isVisible && canShowCombo,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(
                animationSpec = tween(durationMillis = 150),
                initialOffsetY = { it }
            ),
            exit = slideOutVertically(
                animationSpec = tween(durationMillis = 150),
                targetOffsetY = { it }
            )
        ) {
            Column(
                // 吞掉点击，避免触发背景遮罩的关闭
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 盲盒提示文案
                val boxSelection = uiState.selection as? AnimationSource.Box
                // The selected box is looked up in boxList by id. If the selection is not a box,
                // or its id is not in the list, the result is null and no chest tip is shown.
                val selectedBox = boxSelection?.let { box ->
                    uiState.boxList.find { it.id == box.id }
                }
                // A null config from getBoxConfig simply hides the tip. The lookup is repeated on
                // every recomposition, so a config that arrives later appears on the next
                // recomposition.
                val boxConfig = selectedBox?.let { getBoxConfig(it.id) }

                // The `== true` comparison makes a null list fail the check just like an empty
                // one, so the tip needs at least one reward entry.
                if (boxConfig != null && boxConfig.list?.isNotEmpty() == true) {
                    Box(
                        modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = 6.dp, vertical = 4.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Each reward becomes one string of image field and price separated by a
                        // space. For example, showImg "a.png" and price 100 give "a.png 100".
                        TreasureChestTip(
                            rewards = boxConfig.list.map { "${it.showImg} ${it.price}" },
                            onClick = onTreasureRuleClick
                        )
                    }
                }

                // 幸运礼物提示文案
                val currentTab = uiState.tabs.getOrNull(uiState.selectedTab)
                // The selected gift is searched across the lists of every tab, not just the
                // selected tab. If the same id appears in several tabs, the first match in tab
                // order wins.
                val giftSelection = uiState.selection as? AnimationSource.Gift
                val currentGift = giftSelection?.let { gift ->
                    uiState.tabs.flatMap { it.list }.find { it.id == gift.id }
                }

                when {
                    // At most one tip is shown. Both branches need an isLucky gift and a non-empty
                    // intro; the tab key picks which intro text and rule dialog to use. For
                    // example, an isLucky gift on the "fortune_list" tab with a non-empty
                    // fortuneGiftIntro shows the fortune text.
                    currentTab?.key == "lucky_list" && currentGift?.isLucky == true && uiState.luckyGiftIntro.isNotEmpty() -> {
                        Box(
                            modifier = Modifier.fillMaxWidth()
                                .padding(horizontal = 6.dp, vertical = 4.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            LuckyGiftTip(
                                text = uiState.luckyGiftIntro,
                                onCheckClick = onShowLuckyRuleDialog
                            )
                        }
                    }

                    // Reuses LuckyGiftTip with the fortune intro text and the fortune rule
                    // callback. Any other tab key, a gift that is not lucky, or an empty intro
                    // falls through and shows no tip.
                    currentTab?.key == "fortune_list" && currentGift?.isLucky == true && uiState.fortuneGiftIntro.isNotEmpty() -> {
                        Box(
                            modifier = Modifier.fillMaxWidth()
                                .padding(horizontal = 6.dp, vertical = 4.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            LuckyGiftTip(
                                text = uiState.fortuneGiftIntro,
                                onCheckClick = onShowFortuneRuleDialog
                            )
                        }
                    }
                }
                GiftDialogContainer {
                    // The gift grid, tabs and send controls receive the flags computed above.
                    // enableSend stays false until comboShown is set, and isGridScrollable follows
                    // the grid's canScrollForward.
                    SendGiftDialogContent(
                        uiState = uiState,
                        onRechargeClick = onRechargeClick,
                        onCountChange = onCountChange,
                        onToggleQuantitySelector = onToggleQuantitySelector,
                        onSendClick = onSendClick,
                        onShowCustomCountDialog = onShowCustomCountDialog,
                        isRoomAllTab = isRoomAllTab,
                        micList = micList,
                        onFilterChange = onFilterChange,
                        onItemSelect = onItemSelect,
                        onLevelClick = onLevelClick,
                        onTabClick = onTabClick,
                        onRetry = onRetry,
                        gridState = gridState,
                        enableSend = enableSend,
                        onSelectionChange = onSelectionChange,
                        onLoadBoxConfig = onLoadBoxConfig,
                        onRedPacketClick = onRedPacketClick,
                        onPropClick = onPropClick,
                        isGridScrollable = isGridScrollable
                    )
                }

            }
        }

        // 连击动画
        AnimatedVisibility(
            visible = uiState.showComboDialog && isVisible,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn() + scaleIn(initialScale = 0.8f),
            exit = fadeOut() + scaleOut(targetScale = 0.8f)
        ) {
            // Transparent and full-size, so a tap anywhere outside the overlay calls
            // onComboDismiss. clickable comes before padding in the chain, so the tappable area
            // also covers the bottom 50 dp. The layer also requires isVisible, so it hides
            // together with the rest during dismissal.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onComboDismiss
                    )
                    .padding(bottom = 50.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                // enabled is true only when comboGift is present and isLucky. A null comboGift
                // gives false.
                GiftComboOverlay(
                    balance = uiState.coinBalance,
                    progress = uiState.comboProgress,
                    enabled = uiState.comboGift?.isLucky == true,
                    onClick = onComboClick
                )
            }
        }
    }
}

/**
 * Builds a Room scenario with no target user, so isRoomAllTab is true. It supplies one mic seat
 * and no-op callbacks, with isLoading set so the loading path of the sheet is exercised.
 */
@Composable
private fun SendGiftContentPreview_Room() {
    val tabs = listOf(
        GiftTabItem(
            key = "classics_gift_list",
            value = "礼物",
            list = listOf(GiftListItem(id = "1", name = "鲜花", price = "10"))
        )
    )
    // Only a balance, one tab with one gift, and the loading flag are set; every other field keeps
    // the SendGiftUiState default.
    val uiState = SendGiftUiState(
        coinBalance = "999",
        tabs = tabs,

        isLoading = true
    )
    // BiuTheme supplies the theme values that the child components read.
    BiuTheme {
        SendGiftContent(
            isVisible = true,
            canShowCombo = true,
            enableSend = true,
            scenario = SendGiftScenario.Room(roomId = "test"),
            uiState = uiState,
            onDismiss = {},
            onRechargeClick = {},
            onSendClick = { _, _, _ -> },
            onLoadBoxConfig = {},
            onRedPacketClick = {},
            onTabClick = {},
            onSelectionChange = {},
            onCountChange = {},
            onToggleQuantitySelector = {},
            onShowCustomCountDialog = {},
            onLevelClick = {},
            onTreasureRuleClick = {},
            onPropClick = {},
            onRetry = {},
            onFilterChange = {},
            onItemSelect = {},
            getBoxConfig = { null },
            onShowLuckyRuleDialog = {},
            onShowFortuneRuleDialog = {},
            gridState = rememberLazyGridState(),
            onComboClick = {},
            onComboDismiss = {},
            micList = listOf(
                MicInfo(
                    position = 1,
                    userInfo = MicUserInfo(userId = "1", avatarUrl = "", nickname = "User 1")
                )
            )
        )
    }
}

/**
 * Builds a User scenario with receiveUserInfo filled in. onFilterChange, onItemSelect and micList
 * are null here, which exercises the single-recipient layout without the mic filter.
 */
@Composable
private fun SendGiftContentPreview_User() {
    val tabs = listOf(
        GiftTabItem(
            key = "classics_gift_list",
            value = "礼物",
            list = listOf(GiftListItem(id = "1", name = "鲜花", price = "10"))
        )
    )
    // 用户场景下 giftReceiveUserInfo 不为 null
    val giftReceiveUserInfo = GiftReceiveUserInfo(userId = 123L, nickname = "Target User", avatarUrl = "")
    // receiveUserInfo carries the numeric user id 123, matching the string id "123" given to
    // SendGiftScenario.User below.
    val uiState = SendGiftUiState(
        coinBalance = "999",
        tabs = tabs,
        receiveUserInfo = giftReceiveUserInfo,
        isLoading = true
    )
    BiuTheme {
        SendGiftContent(
            isVisible = true,
            canShowCombo = true,
            enableSend = true,
            scenario = SendGiftScenario.User(userId = "123"),
            uiState = uiState,
            onDismiss = {},
            onRechargeClick = {},
            onSendClick = { _, _, _ -> },
            onLoadBoxConfig = {},
            onRedPacketClick = {},
            onTabClick = {},
            onSelectionChange = {},
            onCountChange = {},
            onToggleQuantitySelector = {},
            onShowCustomCountDialog = {},
            onLevelClick = {},
            onTreasureRuleClick = {},
            onPropClick = {},
            onRetry = {},
            onFilterChange = null,
            onItemSelect = null,
            getBoxConfig = { null },
            onShowLuckyRuleDialog = {},
            onShowFortuneRuleDialog = {},
            gridState = rememberLazyGridState(),
            onComboClick = {},
            onComboDismiss = {},
            micList = null
        )
    }
}
