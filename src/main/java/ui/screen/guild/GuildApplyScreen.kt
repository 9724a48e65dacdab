/*
 * Renders the guild application screen: a tab row, a search bar and a horizontal pager with one
 * paged list per GuildApplyStatusType. The tab row and the pager stay in step through pagerState:
 * tapping a tab animates the pager, and the pager's current page feeds back into the highlighted
 * tab. Each page loads its own paging data from GuildApplyViewModel and lays the view model's
 * per-application states over each item's own status. Only a guild leader sees agree and reject
 * buttons, and only on applications still in the APPLIED state. A click only requests the action;
 * a confirmation dialog driven by uiState.pendingAction then confirms or cancels it.
 */
package ui.screen.guild

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.resources.SafeStringUtils
import app.ui.theme.custom
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.GuildApplyStatus
import com.dratera.biubiuclubchat.data.enum_.GuildApplyStatusType
import com.dratera.biubiuclubchat.data.enum_.UserRole
import com.dratera.biubiuclubchat.data.response.guild.GuildMember
import com.dratera.biubiuclubchat.viewmodel.guild.GuildActionType
import com.dratera.biubiuclubchat.viewmodel.guild.GuildApplyViewModel
import com.dratera.biubiuclubchat.viewmodel.profile.UserProfileViewModel
import kotlinx.coroutines.launch
import ui.components.BiuContainer
import ui.components.BiuTabRow
import ui.components.ConfirmationDialog
import ui.components.CustomButton
import ui.components.ButtonSize as CustomButtonSize
import ui.components.ButtonType as CustomButtonType
import ui.components.CustomSearchBar
import ui.components.CustomTopBar
import ui.components.MemberItem
import ui.components.TrackPageView
import ui.components.pagingItemKey
import ui.components.pagingLoadMoreList

/**
 * 公会申请页面
 *
 * 功能：
 * - 顶部：返回按钮和标题
 * - 标签页：按申请状态类型切换
 * - 搜索框
 * - 申请列表：显示申请人信息，会长可对待处理的申请显示同意/拒绝按钮
 * - 弹窗：同意或拒绝时的二次确认对话框
 *
 * @param onBack 返回按钮点击回调
 * @param onMessage 成员项点击回调
 */
@Composable
fun GuildApplyScreen(
    onBack: () -> Unit = {},
    onMessage: (String) -> Unit = {}
) {
    // 页面埋点
    TrackPageView(
        pageId = "guild_apply",
        pageName = "公会申请"
    )
    // Page tracking is composed before the content, so the view is recorded even while the list is
    // still loading.
    GuildApplyScreenContent(onBack, onMessage)
}

@Composable
private fun GuildApplyScreenContent(
    onBack: () -> Unit,
    onMessage: (String) -> Unit
) {
    // 创建ViewModel
    val viewModel: GuildApplyViewModel = hiltViewModel()

    // 收集搜索关键词
    val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()

    // 获取所有标签页类型
    val tabs = remember { GuildApplyStatusType.entries }

    // Pager 状态
    val pagerState = rememberPagerState(
        pageCount = { tabs.size }
    )
    // animateScrollToPage is a suspend function, but the tab callback is not, so tab clicks launch
    // it in this composition-scoped coroutine scope.
    val coroutineScope = rememberCoroutineScope()

    // 当前页索引
    var currentPage by remember { mutableIntStateOf(0) }

    // 监听当前页变化
    LaunchedEffect(pagerState.currentPage) {
        // Mirrors the pager's settled page into local state, so both swipes and tab taps move the
        // tab highlight; the highlight follows the pager, not the tap itself.
        currentPage = pagerState.currentPage
    }

    Scaffold(
        topBar = {
            CustomTopBar(
                title = SafeStringUtils.safeStringResource(R.string.guild_anchor_apply_title),
                onBack = onBack
            )
        },
        containerColor = Color(0xFFFFFFFF)
    ){ padding ->
        Column(modifier = Modifier.padding(padding)) {
            // 标签页
            BiuTabRow(
                selectedIndex = currentPage,
                tabs = tabs.map { it.title },
                onTabSelected = {
                    coroutineScope.launch {
                        // 带动画切换到所选页
                        pagerState.animateScrollToPage(it)
                    }
                },
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            // The query is read from and written back to the view model, not kept locally, so it
            // survives recomposition and is visible to the per-tab content that uses the same view
            // model.
            CustomSearchBar(
                query = searchQuery,
                onQueryChange = { viewModel.onSearchQueryChanged(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                placeholder = SafeStringUtils.safeStringResource(R.string.guild_search_placeholder)
            )

            // 内容区域
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                GuildApplyTabContent(
                    tabType = tabs.getOrNull(page),
                    onClick = {
                        onMessage(it)
                    }
                )
            }
        }
    }

}

/**
 * 标签页内容
 *
 * 独立显示和管理每个标签页的数据
 */
@Composable
private fun GuildApplyTabContent(
    tabType: GuildApplyStatusType?,
    onClick: (String) -> Unit
) {
    // hiltViewModel resolves against the same ViewModelStoreOwner as the parent screen, so with
    // the default key this is the instance that also holds the search query.
    val viewModel: GuildApplyViewModel = hiltViewModel()
    val profileViewModel: UserProfileViewModel = hiltViewModel()

    // 收集 UserProfile 状态
    val userProfile by profileViewModel.userProfile.collectAsStateWithLifecycle()

    // 根据 role 判断是否为公会会长
    val userRole = remember(userProfile) {
        // userProfile may be null before the profile loads, so the role is re-derived whenever the
        // profile object changes.
        UserRole.fromValue(userProfile?.role)
    }
    val isGuildLeader = remember(userRole) {
        // Leader status alone controls whether any action buttons appear; every other role only
        // sees status text.
        userRole == UserRole.GUILD_LEADER
    }

    // 获取指定状态类型的分页数据
    val applyPager = viewModel.getPagingDataForStatusType(tabType)
    // tabType comes from tabs.getOrNull(page); page always lies in 0 until tabs.size, so each page
    // asks for its own status type's data.
    val applyListData = applyPager.collectAsLazyPagingItems()

    // 收集状态
    val applyStates by viewModel.applyStates.collectAsStateWithLifecycle()
    // processingApplies holds the applyIds of in-flight operations and is used below only as a
    // membership test to disable buttons.
    val processingApplies by viewModel.processingApplies.collectAsStateWithLifecycle()
    // uiState supplies pendingAction, which decides whether the confirmation dialog at the end of
    // this function is shown.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 预定义字符串
    val agreeStr = SafeStringUtils.safeStringResource(R.string.guild_agree)
    val rejectStr = SafeStringUtils.safeStringResource(R.string.guild_reject)
    val agreedStr = SafeStringUtils.safeStringResource(R.string.guild_agreed)
    val rejectedStr = SafeStringUtils.safeStringResource(R.string.guild_rejected)
    val cancelStr = SafeStringUtils.safeStringResource(R.string.common_cancel)

    // The container handles the loading and empty states of the paged items and shows
    // guild_apply_empty when there are none; the list below is only built from the items it passes
    // in.
    BiuContainer(
        lazyPagingItems = applyListData,
        modifier = Modifier.fillMaxSize(),
        true,
        emptyText = R.string.guild_apply_empty
    ) { pagingItems ->
        val contentPadding = PaddingValues(vertical = 8.dp, horizontal = 0.dp)

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.custom.listBackground),
            contentPadding = contentPadding,
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            // Keys come from listItemKey through pagingItemKey, so rows keep their identity as new
            // pages are appended or the list refreshes.
            items(
                count = pagingItems.itemCount,
                // 以 listItemKey 作为列表项 key
                key = pagingItemKey(pagingItems) { it.listItemKey }
            ) { index ->
                val applyItem = pagingItems[index]
                // Paging can return null for a position that is not loaded yet; such rows render
                // nothing.
                if (applyItem != null) {
                    // A state held by the view model for this applyId takes priority over the
                    // item's own status. For example, an item loaded as APPLIED with an APPROVED
                    // entry in applyStates shows the green agreed text and no buttons. If there is
                    // no entry, or fromValue yields nothing, the item's applyStatusEnum is used.
                    val effectiveStatus = applyStates[applyItem.applyId]
                        ?.let { GuildApplyStatus.fromValue(it.value) }
                        ?: applyItem.applyStatusEnum

                    // True while this application's request is still running; both buttons are
                    // then disabled, so the same application cannot be submitted twice.
                    val isProcessing = applyItem.applyId in processingApplies

                    // 根据状态判断按钮可见性
                    val showActionButtons = isGuildLeader && effectiveStatus == GuildApplyStatus.APPLIED

                    // 根据状态设置显示文本和颜色
                    val (statusText, statusColor) =
                        if (effectiveStatus == GuildApplyStatus.APPLIED) {
                            // Pending applications get no status text; a leader sees buttons
                            // instead, while any other role sees nothing at all in the trailing
                            // slot.
                            null to null
                        } else {
                            // Statuses other than APPROVED and REJECTED, including a null status,
                            // map to an empty string, which the isEmpty check below suppresses.
                            when (effectiveStatus) {
                                GuildApplyStatus.APPROVED -> agreedStr to Color(0xFF66BB6A)
                                GuildApplyStatus.REJECTED -> rejectedStr to Color(0xFFEF5350)
                                else -> "" to Color.Unspecified
                            }
                        }

                    // The application is mapped onto GuildMember so the shared MemberItem row can
                    // render it. Only the named fields come from the application; the positional
                    // arguments are fixed literals.
                    MemberItem(
                        member = GuildMember(
                            joinCreatedAt = applyItem.applyAt,
                            1,
                            userId = applyItem.userId,
                            userCode = applyItem.userCode,
                            "",
                            "",
                            1,
                            nickname = applyItem.nickname,
                            avatarUrl = applyItem.avatarUrl,
                            gender = applyItem.gender,
                            level = applyItem.level,
                            applyId = applyItem.applyId,
                            0L
                        ),
                        onMemberClick = onClick,
                        trailingContent = {
                            if (showActionButtons) {
                                // 申请状态：显示同意和拒绝按钮
                                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    // Clicking only requests the action. The dialog at the end of
                                    // this function appears once uiState.pendingAction is set, and
                                    // its confirm calls take no ids.
                                    CustomButton(
                                        text = agreeStr,
                                        onClick = {
                                            viewModel.requestAgreeApply(
                                                applyItem.applyId,
                                                applyItem.userId,
                                                applyItem.nickname
                                            )
                                        },
                                        modifier = Modifier
                                            .width(64.dp)
                                            .height(32.dp),
                                        type = CustomButtonType.PRIMARY,
                                        size = CustomButtonSize.SMALL,
                                        enabled = !isProcessing,
                                        fontSize = 12.sp
                                    )
                                    // Mirrors the agree button with the reject request and an
                                    // outlined style; both share the same isProcessing gate.
                                    CustomButton(
                                        text = rejectStr,
                                        onClick = {
                                            viewModel.requestRejectApply(
                                                applyItem.applyId,
                                                applyItem.userId,
                                                applyItem.nickname
                                            )
                                        },
                                        modifier = Modifier
                                            .width(64.dp)
                                            .height(32.dp),
                                        type = CustomButtonType.OUTLINED,
                                        size = CustomButtonSize.SMALL,
                                        enabled = !isProcessing,
                                        fontSize = 12.sp
                                    )
                                }
                            } else if (effectiveStatus != GuildApplyStatus.APPLIED) {
                                // 非申请状态：显示对应的状态文本
                                if (statusText != null && !statusText.isEmpty()) {
                                    // Reached only for non-APPLIED statuses with non-empty text,
                                    // so only the agreed or rejected labels ever render here; the
                                    // color falls back to Unspecified if none was chosen.
                                    Text(
                                        text = statusText,
                                        fontSize = 12.sp,
                                        color = statusColor ?: Color.Unspecified,
                                        fontWeight = FontWeight.Medium
                                    )
                                }
                            }
                        }
                    )
                }
            }

            // Appended after the item rows so the load-more footer sits at the end of the list and
            // follows the paging append state.
            pagingLoadMoreList(pagingItems = pagingItems)
        }
    }

    // 预定义对话框字符串
    val confirmAgreeTitle = SafeStringUtils.safeStringResource(R.string.guild_confirm_agree_title)
    // These strings are resolved on every composition, even when no dialog is shown, because
    // resource lookups must happen in composable scope and not inside the let block's branches
    // conditionally skipped later.
    val confirmRejectTitle = SafeStringUtils.safeStringResource(R.string.guild_confirm_reject_title)
    val unknownStr = SafeStringUtils.safeStringResource(R.string.unknown)

    // 显示二次确认对话框
    uiState.pendingAction?.let { pending ->
        val nickname = pending.nickname ?: unknownStr
        // A missing nickname falls back to the unknown string. The when has no else branch, so a
        // new GuildActionType needs a branch here and in the confirm handler below.
        val (title, message, confirmText) = when (pending.actionType) {
            GuildActionType.AGREE -> {
                Triple(
                    confirmAgreeTitle,
                    SafeStringUtils.safeStringResource(R.string.guild_confirm_agree_message, nickname),
                    agreeStr
                )
            }
            GuildActionType.REJECT -> {
                Triple(
                    confirmRejectTitle,
                    SafeStringUtils.safeStringResource(R.string.guild_confirm_reject_message, nickname),
                    rejectStr
                )
            }
        }
        // The dialog is composed outside BiuContainer, so it appears on top of whatever list state
        // is shown. It stays visible as long as pendingAction is non-null.
        ConfirmationDialog(
            title = title,
            message = message,
            confirmText = confirmText,
            cancelText = cancelStr,
            onConfirm = {
                when (pending.actionType) {
                    // The confirm callbacks take no arguments, so the target application is the
                    // one stored by the earlier request call; dismissing calls cancelPendingAction
                    // instead.
                    GuildActionType.AGREE -> viewModel.confirmAgreeApply()
                    GuildActionType.REJECT -> viewModel.confirmRejectApply()
                }
            },
            onDismiss = {
                viewModel.cancelPendingAction()
            }
        )
    }
}
