/*
 * Builds the PK anchor picker as a bottom sheet. PkAnchorPicker wraps PkAnchorPickerContent, which
 * reads one PkAnchorPickerState and reports each user action through callbacks without changing
 * the state itself. From top to bottom, the content shows a tab row, a search field, an optional
 * strip of chosen anchors, a refreshable list and an invite button. Showing or changing the tab
 * asks the caller to make sure that tab's list is loaded, and typing starts a debounced search.
 * state.slotCount caps the selection by disabling unchosen rows once it is reached, and the
 * private preview functions render the content with fixed sample states.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import app.ui.resources.safeStringResource
import ui.components.user.AvatarImage
import ui.components.BiuContainer
import ui.components.CustomSearchBar
import ui.components.uniqueKey
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.stream.PkAnchorItem
import com.dratera.biubiuclubchat.data.response.stream.PkAnchorRoomInfo
import com.dratera.biubiuclubchat.data.response.stream.PkAnchorUserInfo
import com.dratera.biubiuclubchat.data.response.stream.ROOM_CONNECT_STATUS_CONNECTING
import com.dratera.biubiuclubchat.data.response.stream.ROOM_CONNECT_STATUS_CROSS_PK
import com.dratera.biubiuclubchat.data.response.stream.ROOM_CONNECT_STATUS_IDLE
import com.dratera.biubiuclubchat.data.response.stream.ROOM_CONNECT_STATUS_ROOM_CHAT
import com.dratera.biubiuclubchat.data.response.stream.ROOM_CONNECT_STATUS_ROOM_PK
import com.dratera.biubiuclubchat.viewmodel.room.PkAnchorPickerState
import com.dratera.biubiuclubchat.viewmodel.room.PkAnchorTabCache
import com.dratera.biubiuclubchat.viewmodel.room.RoomListTab

/**
 * Shared highlight colour for the active tab underline, the translucent tint of a chosen row and
 * that row's check circle.
 */
private val selectedRowColor = Color(0xFF4D8BFF)
/**
 * Titles are in tab order. PkAnchorTabRow pairs index i with RoomListTab.entries[i], so this order
 * must match the enum, and the array must not be longer than the enum.
 */
private val tabTitleIds = intArrayOf(
    R.string.pk_anchor_picker_tab_recommend,
    R.string.pk_anchor_picker_tab_friends
)

/** 底部弹出的主播选择面板：Tab 切换 / 搜索 / 已选主播 / 主播列表 / 底部邀请按钮 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PkAnchorPicker(
    state: PkAnchorPickerState,
    onTabChange: (RoomListTab) -> Unit,
    onKeywordsChange: (String) -> Unit,
    onSearch: () -> Unit,
    onEnsureLoaded: () -> Unit,
    onRefresh: () -> Unit,
    onToggleSelect: (Long) -> Unit,
    onInvite: () -> Unit,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded opens the sheet fully, and with sheet gestures turned off it cannot be
    // dragged shut, so onDismiss comes from the sheet's other dismiss requests, such as a scrim
    // tap or back. With a transparent container and no drag handle, the inner Column is the
    // visible panel.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = androidx.compose.material3.rememberModalBottomSheetState(skipPartiallyExpanded = true),
        sheetGesturesEnabled = false,
        containerColor = Color.Transparent,
        dragHandle = null
    ) {
        // Clipping comes before the panel background so the background stays inside the 20dp top
        // corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .drawPanelBackground()
        ) {
            PkAnchorPickerContent(
                state = state,
                onTabChange = onTabChange,
                onKeywordsChange = onKeywordsChange,
                onSearch = onSearch,
                onEnsureLoaded = onEnsureLoaded,
                onRefresh = onRefresh,
                onToggleSelect = onToggleSelect,
                onInvite = onInvite
            )
        }
    }
}

/** 面板的实际内容，拆出来供 Preview 直接渲染 */
@Composable
fun PkAnchorPickerContent(
    state: PkAnchorPickerState,
    onTabChange: (RoomListTab) -> Unit,
    onKeywordsChange: (String) -> Unit,
    onSearch: () -> Unit,
    onEnsureLoaded: () -> Unit,
    onRefresh: () -> Unit,
    onToggleSelect: (Long) -> Unit,
    onInvite: () -> Unit
) {
    // 切 Tab 时按需拉取对应列表
    LaunchedEffect(state.tab) { onEnsureLoaded() }
    // 搜索防抖：keywords 变化后停一小会儿再搜
    LaunchedEffect(state.keywords) {
        // Each LaunchedEffect restarts when its key changes and cancels its previous run. So the
        // tab effect above also fires on first composition, and here a new keyword cancels the
        // pending delay. As a result, onSearch fires only after 400 ms pass with no further edit:
        // typing "ann" quickly gives a single search. Blank keywords skip the search entirely, so
        // clearing the field does not call onSearch.
        if (state.keywords.isNotBlank()) {
            delay(400)
            onSearch()
        }
    }
    // navigationBarsPadding keeps the invite button clear of the system navigation bar inside the
    // sheet.
    Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
        Spacer(modifier = Modifier.height(18.dp))
        // Tab 行
        PkAnchorTabRow(tab = state.tab, onTabChange = onTabChange)

        Spacer(modifier = Modifier.height(12.dp))

        // 搜索框
        CustomSearchBar(
            query = state.keywords,
            onQueryChange = onKeywordsChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            placeholder = safeStringResource(R.string.pk_anchor_picker_search_hint)
        )

        Spacer(modifier = Modifier.height(12.dp))

        // 已选择的主播（显隐由是否已选决定）
        if (state.selected.isNotEmpty()) {
            // Shown only when something is chosen. Tapping a chip's close badge sends its id to
            // onToggleSelect, the same callback the list rows use.
            PkSelectedAnchorsRow(
                selected = state.selected,
                slotCount = state.slotCount,
                onAnchorClick = onToggleSelect
            )
            Spacer(modifier = Modifier.height(12.dp))
        }

        // 列表区：出现已选行时压缩列表高度
        BiuContainer(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (state.selected.isEmpty()) 360.dp else 268.dp),
            isLoading = state.isLoading && state.displayList.isEmpty(),
            isEmpty = state.displayList.isEmpty(),
            emptyTextRes = if (state.keywords.isNotBlank()) R.string.pk_anchor_picker_no_result
                else R.string.pk_anchor_picker_empty,
            enablePullRefresh = true,
            isRefreshing = state.isRefreshing,
            onRefresh = onRefresh
        ) {
            // The list area drops from 360dp to 268dp while the chosen strip is shown, offsetting
            // the strip's space. BiuContainer gets isLoading only while displayList is empty, so a
            // reload over existing rows keeps them visible and uses isRefreshing for the pull
            // indicator. The empty text switches to the no-result message whenever keywords are
            // not blank.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Keys combine anchorId with the position through uniqueKey, so two rows that
                // share an anchorId still get keys built from different inputs.
                items(
                    count = state.displayList.size,
                    key = { i ->
                        val item = state.displayList[i]
                        uniqueKey(item.anchorId, i)
                    }
                ) { i ->
                    val item = state.displayList[i]
                    // Chosen status is matched by anchorId, not by object identity, so the same
                    // anchor reloaded in another tab or a search result still shows as chosen.
                    val isSelected = state.selected.containsKey(item.anchorId)
                    // A row stays clickable if it is already chosen or a slot is still free.
                    // Example: with slotCount 3 and 3 chosen, the 3 chosen rows stay enabled and
                    // every other row is dimmed to 0.4 alpha and made unclickable. With slotCount
                    // 0, no row can be picked.
                    val canSelect = isSelected || state.selected.size < state.slotCount
                    PkAnchorRow(
                        item = item,
                        selected = isSelected,
                        enabled = canSelect,
                        onClick = { onToggleSelect(item.anchorId) }
                    )
                }
            }
        }
        // Once anything is chosen, the button text is formatted with selected.size and slotCount;
        // in the main preview these are 1 and 2.
        Spacer(modifier = Modifier.height(14.dp))
        // 底部 CTA：未选时显示默认文案，已选后显示已选数/名额
        val ctaText = if (state.selected.isEmpty()) {
            safeStringResource(R.string.pk_anchor_picker_invite)
        } else {
            safeStringResource(R.string.pk_anchor_picker_invite_count, state.selected.size, state.slotCount)
        }
        // enabled is false while nothing is chosen, and isInviting switches the button to its
        // loading look during an invite.
        PrimaryPkButton(
            text = ctaText,
            onClick = onInvite,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            // 有人选才可点；邀请中显示加载态
            enabled = state.selected.isNotEmpty(),
            isLoading = state.isInviting
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}

// ============== 子组件 ==============

@Composable
private fun PkAnchorTabRow(tab: RoomListTab, onTabChange: (RoomListTab) -> Unit) {
    // Tabs are centred with 32dp gaps. Each item maps its index to RoomListTab.entries, and
    // tapping reports that entry even when it is already the current tab.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        tabTitleIds.forEachIndexed { index, titleId ->
            val current = RoomListTab.entries[index]
            PkAnchorTabItem(
                text = safeStringResource(titleId),
                selected = tab == current,
                onClick = { onTabChange(current) }
            )
        }
    }
}

/**
 * One tab title with an underline bar. The bar is always laid out and only turns transparent when
 * unselected, so every title keeps the same height and the row stays top-aligned.
 */
@Composable
private fun PkAnchorTabItem(text: String, selected: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            color = if (selected) Color.White else Color.White.copy(alpha = 0.5f),
            fontSize = 15.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
        Spacer(modifier = Modifier.height(5.dp))
        // 选中态下划线
        Box(
            modifier = Modifier
                .width(24.dp)
                .height(3.dp)
                .clip(CircleShape)
                .background(if (selected) selectedRowColor else Color.Transparent)
        )
    }
}

/** 已选择的主播行：标题 + 已选主播横向列表 + 分隔线 */
@Composable
private fun PkSelectedAnchorsRow(
    selected: Map<Long, PkAnchorItem>,
    slotCount: Int,
    onAnchorClick: (Long) -> Unit
) {
    // The header is formatted with the chosen count and slotCount. Below it sit a horizontal strip
    // of chips and a 1dp divider at 8% white.
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = safeStringResource(R.string.pk_anchor_picker_selected, selected.size, slotCount),
            modifier = Modifier.padding(start = 16.dp),
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 12.sp
        )
        Spacer(modifier = Modifier.height(8.dp))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Chips follow the iteration order of the selected map; for maps built with mapOf,
            // that is insertion order.
            val list = selected.values.toList()
            items(
                count = list.size,
                key = { i ->
                    val item = list[i]
                    uniqueKey(item.anchorId, i)
                }
            ) { i ->
                PkSelectedAnchorItem(item = list[i], onClick = { onAnchorClick(list[i].anchorId) })
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(1.dp)
                .background(Color.White.copy(alpha = 0.08f))
        )
    }
}

/** 已选主播：头像 + 右上角「关闭」按钮（点击取消选择）+ 昵称 */
@Composable
private fun PkSelectedAnchorItem(item: PkAnchorItem, onClick: () -> Unit) {
    Column(
        modifier = Modifier.width(48.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 48dp box holds a 42dp avatar anchored bottom-start, leaving a 6dp margin on the top
        // and right. The 16dp close badge overlaps the avatar's corner there, and only the badge
        // is clickable, not the avatar.
        Box(modifier = Modifier.size(48.dp)) {
            // A blank avatar URL becomes null before it reaches AvatarImage; PkAnchorRow does the
            // same.
            AvatarImage(
                modifier = Modifier
                    .size(42.dp)
                    .align(Alignment.BottomStart),
                avatarUrl = item.userInfo?.headimgurl?.takeIf { it.isNotBlank() }
            )
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(16.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF3A3350))
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_close),
                    contentDescription = null,
                    modifier = Modifier.size(7.dp),
                    colorFilter = ColorFilter.tint(Color.White.copy(alpha = 0.85f))
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // A missing userInfo or nickname gives an empty label. The fixed 48dp column width makes
        // long names ellipsize on one line.
        Text(
            text = item.userInfo?.nickname.orEmpty(),
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 11.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * One list entry: avatar, nickname, status line and a check circle, tinted when chosen and dimmed
 * when it cannot be picked.
 */
@Composable
private fun PkAnchorRow(
    item: PkAnchorItem,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val bg = if (selected) selectedRowColor.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.06f)
    // Modifier order matters here. clip comes before background so the tint is rounded, and alpha
    // dims the whole row when disabled. clickable comes before padding so the full padded area
    // responds to taps, and enabled = false turns the click off.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(bg)
            .alpha(if (enabled) 1f else 0.4f)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AvatarImage(
            modifier = Modifier.size(40.dp),
            avatarUrl = item.userInfo?.headimgurl?.takeIf { it.isNotBlank() }
        )
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives the text column the leftover width, so long names and statuses
        // ellipsize instead of pushing the check circle off the row.
        Column(Modifier.weight(1f)) {
            Text(
                text = item.userInfo?.nickname.orEmpty(),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(2.dp))
            // 副行：连线状态或房间号
            Text(
                text = statusText(item),
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // 右侧勾选态
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(if (selected) selectedRowColor else Color.White.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center
        ) {
            // Only the chosen state draws the tick. An unchosen row shows an empty translucent
            // circle of the same 20dp size.
            if (selected) Text("✓", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/** 副行状态文案：2 连接中，3 跨房 PK，1/4/5 显示房间号（无 numid 时不显示），其它为空。*/
@Composable
private fun statusText(item: PkAnchorItem): String = when (item.roomConnectStatus) {
    ROOM_CONNECT_STATUS_CONNECTING -> safeStringResource(R.string.pk_anchor_status_connecting)
    ROOM_CONNECT_STATUS_CROSS_PK -> safeStringResource(R.string.pk_anchor_status_cross_pk)
    // For these three statuses, the room number appears only when numid exists and is not blank. A
    // null roomInfo, a null numid or a blank value all fall through to orEmpty and give "", the
    // same as any unlisted status.
    ROOM_CONNECT_STATUS_IDLE, ROOM_CONNECT_STATUS_ROOM_CHAT, ROOM_CONNECT_STATUS_ROOM_PK ->
        item.roomInfo?.numid?.takeIf { it.isNotBlank() }
            ?.let { safeStringResource(R.string.pk_anchor_status_room_id, it) }.orEmpty()
    else -> ""
}

// ============== Preview ==============

private fun createPreviewAnchorItem(id: Long, name: String, connectStatus: Int) = PkAnchorItem(
    PkAnchorRoomInfo(id.toInt(), "4275516$id", "Room $name"),
    PkAnchorUserInfo(id, nickname = name, headimgurl = ""),
    12,
    connectStatus
)

/**
 * Loading preview. isLoading is set on the friends tab with no tab cache supplied, to show the
 * container's loading state.
 */
@Composable
private fun PkAnchorPickerLoadingPreview() {
    PkAnchorPickerContent(
        state = PkAnchorPickerState(
            categoryId = 202,
            expectedRooms = 3,
            tab = RoomListTab.FRIENDS,
            isLoading = true
        ),
        onTabChange = {},
        onKeywordsChange = {},
        onSearch = {},
        onEnsureLoaded = {},
        onRefresh = {},
        onToggleSelect = {},
        onInvite = {}
    )
}

/**
 * Main preview. Four recommend-tab anchors with mixed statuses and one of them chosen, so the
 * chosen strip, the shorter list and the count-based button text all appear. Sample items come
 * from createPreviewAnchorItem, which reuses the id for the room and user ids and gives an empty
 * avatar URL that the rows turn into null.
 */
@Composable
private fun PkAnchorPickerPreview() {
    PkAnchorPickerContent(
        state = PkAnchorPickerState(
            categoryId = 102,
            expectedRooms = 2,
            tabCache = mapOf(
                RoomListTab.RECOMMEND to PkAnchorTabCache(
                    listOf(
                        createPreviewAnchorItem(1001, "Anna", 1),
                        createPreviewAnchorItem(1002, "Bella", 3),
                        createPreviewAnchorItem(1003, "Cathy", 1),
                        createPreviewAnchorItem(1004, "Diana", 2)
                    ),
                    0L
                )
            ),
            selected = mapOf(
                1001L to createPreviewAnchorItem(1001, "Anna", 1)
            )
        ),
        onTabChange = {},
        onKeywordsChange = {},
        onSearch = {},
        onEnsureLoaded = {},
        onRefresh = {},
        onToggleSelect = {},
        onInvite = {}
    )
}

/**
 * Preview with several anchors chosen, exercising a wider chip strip and the enabled or dimmed
 * split from slotCount. One chosen id, 1005, is not in the list, so the strip shows an anchor that
 * has no list row.
 */
@Composable
private fun PkAnchorPickerSelectedFullPreview() {
    PkAnchorPickerContent(
        state = PkAnchorPickerState(
            categoryId = 202,
            expectedRooms = 3,
            tabCache = mapOf(
                RoomListTab.RECOMMEND to PkAnchorTabCache(
                    listOf(
                        createPreviewAnchorItem(1001, "Anna", 1),
                        createPreviewAnchorItem(1002, "Bella", 1),
                        createPreviewAnchorItem(1003, "Cathy", 1),
                        createPreviewAnchorItem(1004, "Diana", 1),
                        createPreviewAnchorItem(1006, "Fiona", 1),
                        createPreviewAnchorItem(1007, "Grace", 3)
                    ),
                    0L
                )
            ),
            selected = mapOf(
                1001L to createPreviewAnchorItem(1001, "Anna", 1),
                1002L to createPreviewAnchorItem(1002, "Bella", 1),
                1003L to createPreviewAnchorItem(1003, "Cathy", 1),
                1005L to createPreviewAnchorItem(1005, "Evelyn", 1)
            )
        ),
        onTabChange = {},
        onKeywordsChange = {},
        onSearch = {},
        onEnsureLoaded = {},
        onRefresh = {},
        onToggleSelect = {},
        onInvite = {}
    )
}

/**
 * Single-row preview with nothing chosen. The chosen strip is absent, the list keeps its 360dp
 * height, and the invite button is disabled with its default text.
 */
@Composable
private fun PkAnchorPickerSingleItemPreview() {
    PkAnchorPickerContent(
        state = PkAnchorPickerState(
            categoryId = 47,
            expectedRooms = 2,
            tabCache = mapOf(
                RoomListTab.RECOMMEND to PkAnchorTabCache(
                    listOf(createPreviewAnchorItem(1001, "Anna", 1)),
                    0L
                )
            )
        ),
        onTabChange = {},
        onKeywordsChange = {},
        onSearch = {},
        onEnsureLoaded = {},
        onRefresh = {},
        onToggleSelect = {},
        onInvite = {}
    )
}
