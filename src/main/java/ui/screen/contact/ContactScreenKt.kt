/*
 * Builds the contacts screen: a tabbed pager of friend, following and fan lists, plus a visitors
 * page with its own two-tab pager. ContactListViewModel holds the selected tab, the visitor
 * sub-tab and the search query as ContactUiState, and it supplies paged data per tab. Each pager
 * keeps itself in step with that state in both directions through a pair of LaunchedEffects. Rows
 * come from LazyPagingItems. A tap on an avatar opens the user's room through RoomNavigator when
 * the user is in one; otherwise it reports the user id, as a tap on the rest of the row does.
 */
package ui.screen.contact

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.enum_.VisitorType
import com.dratera.biubiuclubchat.data.model.Gender
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.data.response.contact.Visitor
import com.dratera.biubiuclubchat.data.response.contact.VisitorUser
import com.dratera.biubiuclubchat.utils.DateUtils
import ui.components.BiuCapsuleTabRow
import ui.components.BiuContainer
import ui.components.BiuTabRow
import ui.components.CustomSearchBar
import ui.components.CustomTopBar
import components.GenderAgeCapsule
import ui.components.LiveWaveIcon
import ui.components.TrackPageView
import ui.components.pagingItemKey
import ui.components.pagingLoadStateFooter
import app.ui.contact.ContactListViewModel
import app.ui.contact.ContactUiState
import kotlinx.coroutines.launch
import app.ui.marquee.MarqueeText
import app.hilt.RoomNavigator
import ui.components.user.AvatarImage
import ui.components.user.LevelBadge
import ui.components.user.UserCodeBadge
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme

@Composable
fun ContactScreen(
    viewModel: ContactListViewModel = hiltViewModel(),
    type: ContactType = ContactType.FRIENDS,
    onBack: () -> Unit = {},
    onAddClick: () -> Unit = {},
    onUserClick: (String) -> Unit = {}
) {
    TrackPageView("contact", "联系人")
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Pushes the caller's type into the ViewModel on first composition and again whenever the
    // caller passes a different type; the pager then follows through the effect keyed on
    // selectedTab.
    LaunchedEffect(type) {
        viewModel.onTabSelected(type)
    }

    // Read here in composition because composition locals cannot be read inside the onRoomClick
    // lambda, which runs later from a click handler.
    val context = LocalContext.current
    ContactScreenContent(
        state = state,
        viewModel = viewModel,
        onBack = onBack,
        onTabChange = { viewModel.onTabSelected(it) },
        onSearchChange = { viewModel.onSearchQueryChanged(it) },
        onAddClick = onAddClick,
        onUserClick = onUserClick,
        onRoomClick = { RoomNavigator.openRoom(context, it) }
    )
}

@Composable
private fun ContactScreenContent(
    state: ContactUiState,
    viewModel: ContactListViewModel,
    onBack: () -> Unit,
    onTabChange: (ContactType) -> Unit,
    onSearchChange: (String) -> Unit,
    onAddClick: () -> Unit,
    onUserClick: (String) -> Unit,
    onRoomClick: (String) -> Unit
) {
    // The top bar's add action only forwards to onAddClick; all tab, search and list state comes
    // from the state and viewModel arguments.
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.contact_address_book),
                onBack = onBack,
                actions = {
                    IconButton(onClick = onAddClick) {
                        Icon(
                            painterResource(R.drawable.im_public_icon_add_friend),
                            contentDescription = safeStringResource(R.string.cd_add),
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
            )
        },
        containerColor = Color.White
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            horizontalAlignment = Alignment.Start
        ) {
            // 4 Tabs: Friends, Following, Fans, Visitors
            val tabs = listOf(ContactType.FRIENDS, ContactType.FOLLOWING, ContactType.FANS, ContactType.VISITORS)
            // Labels are built in the same order as tabs, so a pager index maps to both its
            // ContactType and its label.
            val tabLabels = tabs.map { contactType ->
                when (contactType) {
                    ContactType.FRIENDS -> safeStringResource(R.string.common_friends)
                    ContactType.FOLLOWING -> safeStringResource(R.string.common_following)
                    ContactType.FANS -> safeStringResource(R.string.common_fans)
                    ContactType.VISITORS -> safeStringResource(R.string.contact_visitors)
                }
            }
            // indexOf gives -1 for a tab that is not in the list, and coerceIn turns that into
            // page 0; for example, VISITORS gives page 3 and an unlisted value gives page 0.
            val pagerState = rememberPagerState(
                initialPage = tabs.indexOf(state.selectedTab).coerceIn(0, tabs.lastIndex),
                pageCount = { tabs.size }
            )
            val coroutineScope = rememberCoroutineScope()

            // Keep pager in sync with ViewModel state
            LaunchedEffect(state.selectedTab) {
                // Uses the same mapping as initialPage, and the animation runs only when the pager
                // is not already on the target, so a tab change that began from the pager does not
                // scroll it a second time.
                val targetIndex = tabs.indexOf(state.selectedTab).coerceIn(0, tabs.lastIndex)
                if (pagerState.currentPage != targetIndex) {
                    pagerState.animateScrollToPage(targetIndex)
                }
            }

            // Sync pager state changes to ViewModel
            LaunchedEffect(pagerState.settledPage) {
                // Keyed on settledPage rather than currentPage, so the ViewModel sees one change
                // once a swipe or animation comes to rest, not every page passed on the way; the
                // equality check stops the echo after a change that came from the ViewModel.
                val newType = tabs[pagerState.settledPage]
                if (newType != state.selectedTab) {
                    onTabChange(newType)
                }
            }

            // A tab click updates the ViewModel first, then animates the pager; the selected
            // highlight follows currentPage, so it moves as soon as the pager passes halfway.
            BiuTabRow(
                selectedIndex = pagerState.currentPage,
                tabs = tabLabels,
                onTabClick = { index ->
                    onTabChange(tabs[index])
                    coroutineScope.launch { pagerState.animateScrollToPage(index) }
                },
                modifier = Modifier.padding(horizontal = 16.dp)
            )

             // The search field shows on the friend, following and fan tabs but not on visitors;
             // onSearchChange only forwards text to the ViewModel.
             if (state.selectedTab != ContactType.VISITORS) {
                 CustomSearchBar(
                     query = state.searchQuery,
                     onQueryChange = onSearchChange,
                     modifier = Modifier
                         .fillMaxWidth()
                         .padding(horizontal = 16.dp, vertical = 8.dp),
                     placeholder = safeStringResource(R.string.enter_user_id)
                 )
             }

            // Swiping is turned off while the visitors tab is selected, so horizontal drags there
            // do not leave the page and the tab row is the only way out; keying pages by
            // ContactType keeps each page's remembered state tied to its tab, not its position.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = state.selectedTab != ContactType.VISITORS,
                key = { tabs[it] }
            ) { index ->
                val contactType = tabs[index]
                when (contactType) {
                    ContactType.VISITORS -> {
                        // Visitors tab with sub-tabs for who viewed me / who I viewed
                        VisitorPage(viewModel, state, onRoomClick, onUserClick)
                    }
                    else -> {
                        // Each list tab collects its own flow from the ViewModel by type, so
                        // friends, following and fans hold separate paging states while they stay
                        // composed.
                        val lazyPagingItems = viewModel.getPagingDataForTab(contactType).collectAsLazyPagingItems()
                        ContactList(lazyPagingItems, onRoomClick, onUserClick)
                    }
                }
            }
        }
    }
}

/**
 * Visitor list with sub-tabs (who viewed me / who I viewed)
 */
@Composable
private fun VisitorPage(
    viewModel: ContactListViewModel,
    uiState: ContactUiState,
    onRoomClick: (String) -> Unit,
    onUserClick: (String) -> Unit
) {
    // Repeats the outer pager's two-way sync for the two visitor sub-tabs, with selection stored
    // in selectedVisitorType.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start
    ) {
        // Sub-tabs for visitors
        val types = listOf(VisitorType.WHO_VIEWED_ME, VisitorType.WHO_I_VIEWED)
        val typeLabels = types.map { visitorType ->
            when (visitorType) {
                VisitorType.WHO_VIEWED_ME -> safeStringResource(R.string.visitor_who_viewed_me)
                VisitorType.WHO_I_VIEWED -> safeStringResource(R.string.visitor_who_i_viewed)
            }
        }

        // An unknown selectedVisitorType gives index -1, which coerceIn clamps to 0, the "who
        // viewed me" page.
        val subPagerState = rememberPagerState(
            initialPage = types.indexOf(uiState.selectedVisitorType).coerceIn(0, types.lastIndex),
            pageCount = { types.size }
        )
        val coroutineScope = rememberCoroutineScope()

        // Keep pager in sync with ViewModel state
        LaunchedEffect(uiState.selectedVisitorType) {
            val targetIndex = types.indexOf(uiState.selectedVisitorType).coerceIn(0, types.lastIndex)
            if (subPagerState.currentPage != targetIndex) {
                subPagerState.animateScrollToPage(targetIndex)
            }
        }

        // Sync pager state changes to ViewModel
        LaunchedEffect(subPagerState.currentPage) {
            val newType = types[subPagerState.currentPage]
            if (newType != uiState.selectedVisitorType) {
                viewModel.onVisitorTypeSelected(newType)
            }
        }

        // progress passes the live offset fraction so the capsule indicator can track the pager
        // between pages, not only jump on selection.
        BiuCapsuleTabRow(
            selectedIndex = subPagerState.currentPage,
            tabs = typeLabels,
            onTabClick = { index ->
                viewModel.onVisitorTypeSelected(types[index])
                coroutineScope.launch { subPagerState.animateScrollToPage(index) }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            progress = subPagerState.currentPageOffsetFraction
        )

        // Swiping is off, so sub-tabs change only through the capsule row or ViewModel state, and
        // drags are left free.
        HorizontalPager(
            state = subPagerState,
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = false,
            key = { types[it] }
        ) { index ->
            val visitorType = types[index]
            // Each sub-tab collects the ViewModel flow for its own VisitorType, keeping the two
            // visitor lists paged apart.
            val lazyPagingItems = viewModel.getPagingDataForVisitorType(visitorType).collectAsLazyPagingItems()
            VisitorList(lazyPagingItems, onRoomClick, onUserClick)
        }
    }
}

@Composable
private fun ContactList(
    lazyPagingItems: LazyPagingItems<UserFriend>,
    onRoomClick: (String) -> Unit,
    onFriendClick: (String) -> Unit
) {
    // BiuContainer gets the paging items and the contact_empty text, and the list is drawn in its
    // content lambda.
    BiuContainer(
        lazyPagingItems = lazyPagingItems,
        modifier = Modifier.fillMaxSize(),
        emptyText = R.string.contact_empty
    ) { pagingItems ->
        val listState = rememberLazyListState()
        // derivedStateOf makes rows recompose only when scrolling starts or stops, not on every
        // scroll frame; the flag goes to ContactItem's last parameter, which stops the live-wave
        // animation while the list moves.
        val isScrolling by remember { derivedStateOf { listState.isScrollInProgress } }
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // Row keys come from each item's listItemKey through pagingItemKey, so rows keep their
            // identity when pages load or refresh.
            items(
                count = pagingItems.itemCount,
                key = pagingItemKey(pagingItems) { it.listItemKey }
            ) { index ->
                val friend = pagingItems[index]
                // A null entry is a paging placeholder that has not loaded yet; nothing is drawn
                // for it until the item arrives.
                if (friend != null) {
                    ContactItem(friend, { onFriendClick(friend.userId) }, onRoomClick, isScrolling)
                }
            }
            // Adds the footer for the paging load state after the last row.
            pagingLoadStateFooter(pagingItems)
        }
    }
}

@Composable
private fun ContactItem(
    friend: UserFriend,
    onClick: () -> Unit,
    onRoomClick: (String) -> Unit,
    isOnline: Boolean
) {
    // A friend counts as in a room only with a mic position of zero or more and a non-empty room
    // id; for example, micPosition 2 with roomId "r1" is in a room, while micPosition -1 or an
    // empty roomId is not.
    val isInRoom = friend.room.micPosition >= 0 && friend.room.roomId.isNotEmpty()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Avatar with live-room indicator
        Box(contentAlignment = Alignment.BottomEnd) {
            // The avatar has its own clickable, so it takes its taps: it opens the friend's room
            // when isInRoom holds and otherwise calls the same onClick as the row.
            AvatarImage(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .clickable(onClick =  {
                if (isInRoom) {
                    onRoomClick(friend.room.roomId)
                } else {
                    onClick()
                }
            }), url = friend.avatarUrl)
             // The live badge uses the same isInRoom test as the avatar tap, so it shows exactly
             // when a tap would open the room.
             if (isInRoom) {
                 Box(
                     modifier = Modifier
                         .size(18.dp)
                         .background(Color(0xFF68D8C6), CircleShape),
                     contentAlignment = Alignment.Center
                 ) {
                     // animated is the negation of the list's scrolling flag, so the wave plays at
                     // rest and stops while the list scrolls.
                     LiveWaveIcon(size = 10.dp, color = Color.White, animated = !isOnline)
                 }
             }
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
            // Nickname
                Row(verticalAlignment = Alignment.CenterVertically) {
                     // weight with fill = false lets a long nickname shrink to leave room for the
                     // gender capsule, without a short nickname stretching to push it to the edge.
                     MarqueeText(
                         modifier = Modifier.weight(1f, fill = false),
                         text = friend.nickname,
                         color = Color(0xFF333333),
                         fontSize = 14.sp,
                         fontWeight = FontWeight.Bold
                     )
                    // The capsule is drawn only when gender matches the male or female value; any
                    // other value shows no capsule, and Gender.fromValue is not reached.
                    if (friend.gender == Gender.MALE.value || friend.gender == Gender.FEMALE.value) {
                        Spacer(modifier = Modifier.width(4.dp))
                        GenderAgeCapsule(
                            gender = Gender.fromValue(friend.gender),
                            age = friend.age
                        )
                    }
                }
                Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Level badges
                    LevelBadge(config = friend.wealthLevel, height = 16.dp)
                    // Wealth and charm badges come first in a weighted row, so the status text
                    // after them gets what width is left and ellipsizes onto one line.
                    LevelBadge(config = friend.charmLevel, height = 16.dp)
                    // Signature or presence
                    Text(
                        text = if (friend.signature.isNotEmpty()) friend.signature else
                            if (friend.isOnline == OnlineStatus.ONLINE.value) "Online" else
                                DateUtils.formatRelativeTime(friend.lastOnlineTime),
                        color = Color(0xFF787878),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}



@Composable
private fun VisitorList(
    lazyPagingItems: LazyPagingItems<Visitor>,
    onRoomClick: (String) -> Unit,
    onVisitorClick: (String) -> Unit
) {
    // Same shape as ContactList but for Visitor items, with the same empty text and load-state
    // footer.
    BiuContainer(
        lazyPagingItems = lazyPagingItems,
        modifier = Modifier.fillMaxSize(),
        emptyText = R.string.contact_empty
    ) { pagingItems ->
        val listState = rememberLazyListState()
        // As in ContactList, only scroll start and stop recompose rows; the flag stops the
        // live-wave animation in each visitor row during scrolling.
        val isScrolling by remember { derivedStateOf { listState.isScrollInProgress } }
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            items(
                count = pagingItems.itemCount,
                key = pagingItemKey(pagingItems) { "${it.user.userId}_${it.createdAt}" }
            ) { index ->
                val visitor = pagingItems[index]
                if (visitor != null) {
                    // The visitor and its nested user are passed apart: the row reads profile
                    // fields from user and the visit time from visitor.
                    VisitorItem(visitor, visitor.user, { onVisitorClick(visitor.user.userId) }, onRoomClick, isScrolling)
                }
            }
            pagingLoadStateFooter(pagingItems)
        }
    }
}

@Composable
private fun VisitorItem(
    visitor: Visitor,
    user: VisitorUser,
    onClick: () -> Unit,
    onRoomClick: (String) -> Unit,
    isOnline: Boolean
) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(contentAlignment = Alignment.BottomEnd) {
                // A room opens only when user.isPlay holds and the room id is non-empty; otherwise
                // the avatar tap falls back to the row's onClick.
                AvatarImage(
                    modifier = Modifier
                        .size(52.dp)
                        .clip(CircleShape)
                        .clickable(onClick = {
                    if (user.isPlay && user.room.roomId.isNotEmpty()) {
                        onRoomClick(user.room.roomId)
                    } else {
                        onClick()
                    }
                }),
                    url = user.avatarUrl)
                // The badge depends on isPlay alone, so a user with isPlay set but an empty roomId
                // shows the badge while an avatar tap opens the profile.
                if (user.isPlay) {
                    Box(
                        modifier = Modifier
                            .size(18.dp)
                            .background(Color(0xFFFF5722), CircleShape)
                            .border(1.dp, Color.White, CircleShape)
                            .padding(5.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // As in ContactItem, the wave is animated only while the list is not
                        // scrolling.
                        LiveWaveIcon(size = 12.dp, color = Color.White, animated = !isOnline)
                    }
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                     // No weight here, unlike ContactItem, since nothing else shares the
                     // nickname's line.
                     MarqueeText(
                         text = user.nickname,
                         color = Color(0xFF333333),
                         fontSize = 12.sp,
                         fontWeight = FontWeight.Bold,
                         lineHeight = 12.sp
                     )
                    Spacer(modifier = Modifier.height(2.dp))
                    // SpaceBetween puts the capsule and badges on the left and the visit time on
                    // the right of the same line.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The gender test matches ContactItem; a value that is neither male
                            // nor female shows no capsule.
                            if (user.gender == Gender.MALE.value || user.gender == Gender.FEMALE.value) {
                                GenderAgeCapsule(
                                    gender = Gender.fromValue(user.gender),
                                    age = user.age
                                )
                            }
                            // Level badges
                            LevelBadge(config = user.wealthLevel, height = 16.dp)
                            LevelBadge(config = user.charmLevel, height = 16.dp)
                        }

                        // createdAt is shown as received, with no formatting through DateUtils as
                        // the contact rows use for last-online time.
                        Text(
                            visitor.createdAt,
                            color = Color(0xFF999999),
                            fontSize = 10.sp,
                            lineHeight = 10.sp,
                            maxLines = 1
                        )
                    }
                    Spacer(modifier = Modifier.height(2.dp))
                    // The user code sits on its own line below the badges and visit time.
                    UserCodeBadge(text = user.userCode)
            }
        }
}

// ============================================================
// Composable Preview
// ============================================================

@Preview(showBackground = true, widthDp = 390)
@Composable
private fun VisitorItemPreview() {
    BiuTheme {
    }
}
