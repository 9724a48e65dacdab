/*
 * Renders a user profile page from the `uiState` and `sellerLevelInfo` flows of
 * `UserProfileViewModel`. `UserScreen` collects those flows and holds the state for the image
 * preview and seller level dialogs. It also turns ids read from the state into the navigation
 * callbacks it was given. `UserScreenContent` places a `LazyColumn` inside `BiuContainer`: a
 * header item, a sticky tab bar and the profile tab, with the top bar, the bottom chat/follow row
 * and the noble overlay drawn over it. Only one tab exists, so index 0 is always passed and tab
 * selection does nothing; two internal wrappers expose the completion tip and tab bar elsewhere.
 */
package ui.screen.user

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.IconPosition
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.viewmodel.user.UserProfileViewModel
import com.dratera.biubiuclubchat.viewmodel.user.UserUiState
import com.dratera.biubiuclubchat.ui.components.BasicInfoTags
import ui.components.BiuContainer
import ui.components.BiuTabRow
import ui.components.ButtonStyle as ButtonType
import ui.components.ComponentSize as ButtonSize
import ui.components.CustomButton
import ui.components.CustomTopBar
import com.dratera.biubiuclubchat.ui.components.GiftWallCard
import ui.components.ImagePreviewDialog
import com.dratera.biubiuclubchat.ui.components.LifeImagesGrid
import com.dratera.biubiuclubchat.ui.components.SectionTitle
import ui.components.TrackPageView
import app.ui.seller.SellerLevelDialog
import app.ui.theme.custom
import app.ui.resources.safeStringResource

/**
 * 用戶詳情屏幕組件
 *
 * 架構說明：
 * - 使用 MVVM 架構，數據由 ViewModel 提供
 * - UI 層只負責展示和用戶交互
 *
 * @param onBackPressed 返回按鈕點擊回調
 * @param onEditProfileClick 用戶資料頭部區域的點擊回調
 * @param onAboutClick 關於我區域編輯回調
 * @param onMyLifeClick 我的生活區域編輯回調
 * @param onBasicInfoClick 基本資料區域編輯回調（完成度提示也使用）
 * @param onChatClick 私聊按鈕點擊回調（參數為 IM 用戶ID，為空時使用用戶ID）
 * @param onGiftWallClick 禮物牆點擊回調（參數為用戶ID）
 * @param onSignatureSaved 用戶資料頭部區域的回調
 * @param onRoomClick 房間點擊回調（參數為房間ID）
 * @param viewModel 用戶資料ViewModel（使用Hilt自動注入）
 */
@Composable
fun UserScreen(
    onBackPressed: () -> Unit = {},
    onEditProfileClick: () -> Unit = {},
    onAboutClick: () -> Unit = {},
    onMyLifeClick: () -> Unit = {},
    onBasicInfoClick: () -> Unit = {},
    onChatClick: (String) -> Unit = {},
    onGiftWallClick: (String) -> Unit = {},
    onSignatureSaved: (String) -> Unit = {},
    onRoomClick: (String) -> Unit = {},
    viewModel: UserProfileViewModel = hiltViewModel()
) {
    // Reports this page to page-view tracking under the key user_page with a fixed label.
    TrackPageView("user_page", "\u7528\u6237\u4e3b\u9875")

    // System back goes to the same callback as the top bar's back arrow, so both ways of leaving
    // behave alike.
    BackHandler(onBack = onBackPressed)

    // Preview state is three values set together on open and reset together on dismiss: the
    // visibility flag, the url list and the start index.
    var imagePreviewVisible by remember { mutableStateOf(false) }
    var previewImages by remember { mutableStateOf<List<String>>(emptyList()) }
    var previewIndex by remember { mutableIntStateOf(0) }
    var sellerDialogVisible by remember { mutableStateOf(false) }
    // Seller level info comes from its own flow and is read only by `SellerLevelDialog` below.
    val sellerLevelInfo by viewModel.sellerLevelInfo.collectAsStateWithLifecycle()
    val userState by viewModel.uiState.collectAsStateWithLifecycle()
    // The toast text is resolved here during composition and captured by the copy callback, which
    // runs outside composition.
    val copySuccess = safeStringResource(R.string.copy_user_id_success)
    val errorMessage = userState.errorMessage

    // Keyed on the message, so it reruns for each new error. Errors become toasts only when a
    // profile is already loaded. With no `userInfo`, the same message instead drives the full-page
    // error state in `UserScreenContent`, so it is not cleared here.
    LaunchedEffect(errorMessage) {
        if (userState.userInfo != null) {
            userState.errorMessage?.let { message ->
                viewModel.showToast(message)
                // Cleared after the toast so the message is not kept in the state for later
                // compositions.
                viewModel.clearError()
            }
        }
    }

    UserScreenContent(
        state = userState,
        onBackPressed = onBackPressed,
        onRefresh = { viewModel.refresh() },
        onPreviewImagesLoaded = { imageUrl ->
            if (imageUrl != null) {
                // The avatar preview is a single image starting at index 0; a null url opens
                // nothing.
                previewImages = listOf(imageUrl)
                previewIndex = 0
                imagePreviewVisible = true
            }
        },
        onEditProfileClick = onEditProfileClick,
        onAboutClick = onAboutClick,
        onMyLifeClick = onMyLifeClick,
        onBasicInfoClick = onBasicInfoClick,
        onLifeImageClick = { imageUrl ->
            val allImages = userState.userInfo?.information?.getAllImages() ?: emptyList()
            if (allImages.isNotEmpty()) {
                // 找不到點擊的圖片時從第一張開始預覽
                val index = allImages.indexOf(imageUrl).takeIf { it >= 0 } ?: 0
                // The whole image list from information is previewed, so the user can swipe past
                // the tapped one; e.g. tapping the third of five images opens at index 2.
                previewImages = allImages
                previewIndex = index.coerceIn(0, allImages.size - 1)
                imagePreviewVisible = true
            }
        },
        onCopyUserIdClick = { viewModel.showToast(copySuccess) },
        onChatClick = {
            var targetId = userState.userInfo?.imUserId
            val userId = userState.userInfo?.userId
            if (targetId == null || targetId.isBlank()) {
                // Falls back to `userId` when `imUserId` is null or blank; e.g. `imUserId` "" and
                // `userId` "42" calls `onChatClick("42")`. If both are null, nothing happens.
                targetId = userId
            }
            if (targetId != null) {
                onChatClick(targetId)
            }
        },
        onFollowClick = { viewModel.toggleFollow() },
        onGiftWallClick = {
            val userId = userState.userInfo?.userId
            if (userId != null) {
                // Navigation to the gift wall happens only once a profile with a `userId` is
                // loaded.
                onGiftWallClick(userId)
            }
        },
        onSignatureSaved = onSignatureSaved,
        onRoomClick = { roomId -> onRoomClick(roomId) },
        onAttrClick = { attr ->
            if (attr == "agent_recharge") {
                // Only the `agent_recharge` attr opens the seller level dialog; any other attr is
                // ignored.
                sellerDialogVisible = true
            }
        }
    )

    // Also requires a non-empty list, so the dialog never opens with nothing to show.
    if (imagePreviewVisible && previewImages.isNotEmpty()) {
        ImagePreviewDialog(
            imageUrls = previewImages,
            initialIndex = previewIndex,
            onDismiss = {
                imagePreviewVisible = false
                previewImages = emptyList()
                previewIndex = 0
            }
        )
    }

    if (sellerDialogVisible) {
        // Dismissing only hides the dialog; `sellerLevelInfo` stays in the view model and is shown
        // again on the next open.
        SellerLevelDialog(
            level = sellerLevelInfo,
            onDismiss = { sellerDialogVisible = false }
        )
    }
}

/**
 * 用戶完成度提示組件
 *
 * 顯示資料完整度百分比，右上角帶紅點
 *
 * @param completionPercentage 完整度百分比（0-100）
 * @param onClick 點擊回調（可選，默認為空操作）
 */
@Composable
private fun ProfileCompletionTip(
    completionPercentage: Float,
    onClick: () -> Unit = {}
) {
    // The outer box holds the chip and the red dot so one click area covers both. Passing
    // `indication = null` gives no ripple, and the remembered interaction source survives
    // recomposition.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
    ) {
        Box(
            modifier = Modifier
                .wrapContentSize()
                .clip(RoundedCornerShape(5.dp))
                .background(Color(0xFF3A3A3A))
                .padding(horizontal = 8.dp, vertical = 2.dp)
        ) {
            // The Float is formatted by string template, so 80f shows as "80.0%" in the resource
            // text.
            Text(
                text = safeStringResource(R.string.profile_completion, "$completionPercentage%"),
                color = Color(0xFFC2C4C3),
                fontSize = 12.sp
            )
        }
        // Drawn after the chip so it sits on top. It is aligned to the top end, then shifted 4dp
        // right and 4dp up so it overhangs the chip's corner.
        Box(
            modifier = Modifier
                .size(8.dp)
                .offset(x = 4.dp, y = (-4).dp)
                .clip(CircleShape)
                .background(Color(0xFFFF0000))
                .align(Alignment.TopEnd)
        )
    }
}

/**
 * 用戶 Tab 內容組件 - Profile Tab
 *
 * 顯示用戶的個人信息標籤頁內容
 *
 * @param response 用戶信息響應數據
 * @param onAboutClick 關於我區域點擊回調（可選，默認為空操作）
 * @param onMyLifeClick 我的生活區域點擊回調（可選，默認為空操作）
 * @param onBasicInfoClick 基本資料區域點擊回調（可選，默認為空操作）
 * @param onLifeImageClick 生活圖片點擊回調（可選）
 * @param onGiftWallClick 禮物牆點擊回調（可選，默認為空操作）
 */
@Composable
private fun ProfileTabContent(
    response: UserInfoResponse,
    onAboutClick: () -> Unit = {},
    onMyLifeClick: () -> Unit = {},
    onBasicInfoClick: () -> Unit = {},
    onLifeImageClick: ((String) -> Unit)? = null,
    onGiftWallClick: () -> Unit = {}
) {
    val userInfo = response
    
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF193B34))
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The About section appears when there is a signature, or always on one's own page so it
        // can be edited. Other users with a blank signature get no section at all.
        val signatureBlank = userInfo.signature.isBlank()

        if (!signatureBlank || userInfo.isMyself) {
            SectionTitle(
                title = safeStringResource(R.string.user_about_me),
                isMyself = userInfo.isMyself,
                onEditClick = onAboutClick
            )
            if (!userInfo.signature.isBlank()) {
                Text(
                    text = userInfo.signature,
                    color = Color(0xFFBCBCBC),
                    fontSize = 12.sp
                )
            } else if (userInfo.isMyself) {
                // The italic placeholder is shown only to the owner of a blank signature.
                Text(
                    text = safeStringResource(R.string.empty_signature),
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    fontStyle = FontStyle.Italic
                )
            }
        }

        // Follows the same rule as About: the title shows on one's own page even without images,
        // but the grid only when images exist.
        val lifeImages = userInfo.information.getAllImages()
        if (lifeImages.isNotEmpty() || userInfo.isMyself) {
            SectionTitle(
                title = safeStringResource(R.string.my_life),
                isMyself = userInfo.isMyself,
                onEditClick = onMyLifeClick
            )
            Spacer(modifier = Modifier.height(8.dp))
            if (lifeImages.isNotEmpty()) {
                LifeImagesGrid(images = lifeImages, onImageClick = onLifeImageClick)
            }
        }

        // Basic info is shown for every profile, whether or not it is one's own.
        SectionTitle(
            title = safeStringResource(R.string.basic_info),
            isMyself = userInfo.isMyself,
            onEditClick = onBasicInfoClick
        )
        BasicInfoTags(userInfo = userInfo)

        // The gift wall appears only when its list is non-empty; its title gets `isMyself = false`
        // and no edit callback.
        if (userInfo.giftWall.getGiftList.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            SectionTitle(
                title = safeStringResource(R.string.gift_wall),
                isMyself = false
            )
            GiftWallCard(giftWall = userInfo.giftWall, onClick = onGiftWallClick)
        }

        // Trailing space below the last section, added on top of the list's bottom content
        // padding.
        Spacer(modifier = Modifier.height(160.dp))
    }
}

/**
 * 用戶完成度提示組件
 *
 * 完整度達到 100% 時不顯示
 *
 * @param completionPercentage 完整度百分比（0-100）
 * @param onClick 提示點擊回調（可選，默認為空操作）
 */
@Composable
private fun UserCompletionTip(
    completionPercentage: Float,
    onClick: () -> Unit = {}
) {
    // Exact float comparison: 99.9 still shows the tip, and only exactly 100 hides it.
    if (completionPercentage == 100f) return

    Spacer(modifier = Modifier.width(12.dp))
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        ProfileCompletionTip(completionPercentage = completionPercentage, onClick = onClick)
        Text(
            text = safeStringResource(R.string.add_more_info_hint),
            color = Color(0xFFC63F38),
            fontSize = 12.sp,
            lineHeight = 16.sp
        )
    }
}

/**
 * Stateless layout over `UserUiState`. Its only local state is the scroll-derived look of the top
 * bar and whether the noble overlay has been dismissed.
 */
@Composable
private fun UserScreenContent(
    state: UserUiState,
    onBackPressed: () -> Unit,
    onRefresh: () -> Unit,
    onPreviewImagesLoaded: (String?) -> Unit,
    onEditProfileClick: () -> Unit,
    onAboutClick: () -> Unit,
    onMyLifeClick: () -> Unit,
    onBasicInfoClick: () -> Unit,
    onLifeImageClick: ((String) -> Unit)? = null,
    onCopyUserIdClick: (() -> Unit)? = null,
    onChatClick: () -> Unit = {},
    onFollowClick: () -> Unit = {},
    onGiftWallClick: () -> Unit = {},
    onSignatureSaved: (String) -> Unit = {},
    onRoomClick: (String) -> Unit = {},
    onAttrClick: ((String) -> Unit)? = null
) {
    val userInfo = state.userInfo
    // Starts visible. Once the overlay's callback sets it false it stays hidden while this
    // composition lives, and `remember` does not keep it across recreation.
    var showNobleOverlay by remember { mutableStateOf(true) }
    val listState = rememberLazyListState()
    var isTopBarTransparent by remember { mutableStateOf(true) }
    // `derivedStateOf` means scroll changes notify readers only when this Boolean flips, not on
    // every pixel.
    val isAtTop by remember {
        derivedStateOf { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 }
    }

    // Recomputed only when `isAtTop` flips, using the scroll position at that moment. Item 0 at
    // offset 1 counts as top here; e.g. index 0, offset 1 makes `isAtTop` false but keeps the bar
    // transparent.
    LaunchedEffect(isAtTop) {
        isTopBarTransparent = isAtTop ||
            listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset <= 1
    }

    // True once the header item has scrolled away. The sticky tab bar then gets 50dp of top
    // padding so the pinned tabs sit below the top bar drawn over the list.
    val isTabBarPinned by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    // False while no profile is loaded, so the own-page extras stay off during loading.
    val isMyself = userInfo != null && userInfo.isMyself

    val density = LocalDensity.current
    val navigationBars = WindowInsets.navigationBars
    // Read on every composition so inset updates are picked up.
    val bottomInset = navigationBars.asPaddingValues(density).calculateBottomPadding()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(Color(0xFF193B34))
    ) {
        // Four cases follow. No data while loading means initial loading; no data with an error
        // means the full-page error. Data while loading means a refresh indicator. Data with an
        // error keeps the content and leaves the toast to `UserScreen`.
        val isInitialLoading = state.isLoading && userInfo == null
        val errorMessage = state.errorMessage
        val errorState = if (userInfo == null && errorMessage != null) {
            ErrorState.unknown(errorMessage)
        } else {
            null
        }
        val isRefreshing = state.isLoading && userInfo != null

        // `onRefresh` fills both callback slots, so either of them reloads through
        // `viewModel.refresh()`.
        BiuContainer(
            Modifier.fillMaxSize(),
            isInitialLoading,
            false,
            errorState,
            true,
            isRefreshing,
            onRefresh,
            onRefresh
        ) {
            // The list is built only once data exists; before that the container shows its loading
            // or error view.
            if (userInfo != null) {
                // 80dp plus the navigation bar inset keeps the last content clear of the bottom
                // area, where the button row and system bar sit.
                val bottomPadding = if (isMyself) 80.dp + bottomInset else 80.dp + bottomInset
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = bottomPadding)
                ) {
                    item {
                        UserInfoSection(
                            userInfo = userInfo,
                            onBasicInfoClick = onBasicInfoClick,
                            onRoomClick = onRoomClick,
                            onAvatarClick = onPreviewImagesLoaded,
                            onEditProfileClick = onEditProfileClick,
                            onCopyUserIdClick = onCopyUserIdClick,
                            onSignatureSaved = onSignatureSaved,
                            onAttrClick = onAttrClick
                        )
                        // Shares the header item, so it scrolls away with the header and is absent
                        // at 100%.
                        UserCompletionTip(
                            completionPercentage = userInfo.completeness,
                            onClick = onBasicInfoClick
                        )
                    }
                    // `stickyHeader` keeps the tab bar pinned at the top of the list while the
                    // profile tab scrolls under it.
                    stickyHeader {
                        UserTabBar(
                            selectedTabIndex = 0,
                            onTabSelected = {},
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color(0xFF193B34))
                                .padding(top = if (isTabBarPinned) 50.dp else 0.dp)
                        )
                    }
                    item {
                        UserTabContent(
                            selectedTabIndex = 0,
                            response = userInfo,
                            onAboutClick = onAboutClick,
                            onMyLifeClick = onMyLifeClick,
                            onBasicInfoClick = onBasicInfoClick,
                            onLifeImageClick = onLifeImageClick,
                            onGiftWallClick = onGiftWallClick
                        )
                    }
                }
            }
        }

        // Drawn after the container in the Box, so it overlays the list. Title and icons are white
        // while transparent; null lets `CustomTopBar` choose its colors otherwise.
        CustomTopBar(
            modifier = Modifier.align(Alignment.TopStart),
            title = safeStringResource(R.string.user_info_title),
            onBackClick = onBackPressed,
            isTransparent = isTopBarTransparent,
            titleColor = if (isTopBarTransparent) Color(0xFFFFFFFF) else null,
            iconColor = if (isTopBarTransparent) Color(0xFFFFFFFF) else null
        )

        // 查看他人資料時顯示底部私聊和關注按鈕
        if (userInfo != null && !isMyself) {
            // Overlays the bottom of the list and only appears on other users' pages; the bottom
            // padding adds the navigation bar inset.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp + bottomInset),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                CustomButton(
                    text = safeStringResource(R.string.private_chat),
                    onClick = onChatClick,
                    modifier = Modifier.weight(1f),
                    type = ButtonType.OUTLINED,
                    icon = R.drawable.icon_chat,
                    iconPosition = IconPosition.TEXT_LEFT
                )
                // Only `isFollow == 1` counts as following; any other value shows the follow
                // label, the primary style and the `icon_follow_cancel` icon.
                val followText = if (userInfo.isFollow == 1) {
                    safeStringResource(R.string.common_following)
                } else {
                    safeStringResource(R.string.common_follow)
                }
                CustomButton(
                    text = followText,
                    onClick = onFollowClick,
                    modifier = Modifier.weight(1f),
                    type = if (userInfo.isFollow != 1) ButtonType.PRIMARY else ButtonType.OUTLINED,
                    size = ButtonSize.MEDIUM,
                    enabled = !state.isUpdating,
                    loading = state.isUpdating,
                    icon = if (userInfo.isFollow == 1) R.drawable.icon_follow else R.drawable.icon_follow_cancel,
                    iconPosition = IconPosition.TEXT_LEFT
                )
            }
        }

        // Drawn last, above everything else. A blank `listCoverBg` means no overlay, and the
        // trailing callback hides it for the rest of this screen's life.
        if (showNobleOverlay && userInfo != null && !userInfo.userNoble.listCoverBg.isBlank()) {
            UserNobleVideoOverlay(
                userInfo.userNoble.listCoverBg,
                Modifier.fillMaxSize()
            ) {
                showNobleOverlay = false
            }
        }
    }
}

/**
 * One-tab row whose colors come from the theme's custom scheme; the caller decides the selected
 * index and the click handling.
 */
@Composable
private fun UserTabBar(
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val tabs = listOf(
        safeStringResource(R.string.profile_tab),
    )
    
    BiuTabRow(
        selectedTabIndex = selectedTabIndex,
        tabs = tabs,
        onTabClick = onTabSelected,
        modifier = modifier,
        selectedColor = MaterialTheme.colorScheme.custom.primaryText,
        unselectedColor = MaterialTheme.colorScheme.custom.secondaryText,
        indicatorColor = MaterialTheme.colorScheme.custom.primaryText
    )
}

/**
 * Only index 0 renders the profile tab; any other index renders nothing.
 */
@Composable
private fun UserTabContent(
    selectedTabIndex: Int,
    response: UserInfoResponse,
    onAboutClick: () -> Unit = {},
    onMyLifeClick: () -> Unit = {},
    onBasicInfoClick: () -> Unit = {},
    onLifeImageClick: ((String) -> Unit)? = null,
    onGiftWallClick: () -> Unit = {}
) {
    when (selectedTabIndex) {
        0 -> ProfileTabContent(
            response = response,
            onAboutClick = onAboutClick,
            onMyLifeClick = onMyLifeClick,
            onBasicInfoClick = onBasicInfoClick,
            onLifeImageClick = onLifeImageClick,
            onGiftWallClick = onGiftWallClick
        )
        else -> {}
    }
}

/**
 * The header item of the page: the user's card sections as UserInfoItem lays them out. The
 * second card button copies the id; a tag reports its attr.
 */
@Composable
private fun LazyItemScope.UserInfoSection(
    userInfo: UserInfoResponse,
    onBasicInfoClick: () -> Unit,
    onRoomClick: (String) -> Unit,
    onAvatarClick: (String?) -> Unit,
    onEditProfileClick: () -> Unit,
    onCopyUserIdClick: (() -> Unit)?,
    onSignatureSaved: (String) -> Unit,
    onAttrClick: ((String) -> Unit)?
) = UserInfoItem(
    userInfo,
    onBasicInfoClick,
    onRoomClick,
    onAvatarClick,
    onEditProfileClick,
    { onCopyUserIdClick?.invoke() },
    onSignatureSaved,
    { attr -> onAttrClick?.invoke(attr) }
)(this)

/** The completion tip as UserInfoItem shows it on my own page. */
@Composable
internal fun showUserCompletionTip(progress: Float, onClick: () -> Unit) = UserCompletionTip(progress, onClick)

/** The tab bar as StickyHeaderItem shows it. */
@Composable
internal fun showUserTabBar(selectedTabIndex: Int, onTabSelected: (Int) -> Unit) = UserTabBar(selectedTabIndex, onTabSelected)
