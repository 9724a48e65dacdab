/*
 * Builds the app's main tabbed screen. MainScreen keeps the selected tab and the login-dialog
 * flag, collects session and view-model flows, and passes plain state and navigation callbacks
 * down to MainScreenContent. MainScreenContent draws the background, the bottom bar and the one
 * tab body that selectedTab picks. MESSAGE and PROFILE are checked for login at click time, and
 * logging out or receiving a pending home search forces the HOME tab. The login, window-activity
 * and room-push dialogs are composed after the content, and a lifecycle observer pauses and
 * resumes the room push along with the screen.
 */
package app.navigation2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.chat.message.MessageScreen
import app.home.HomeViewModel
import app.profile.ProfileRoute
import app.push.FcmNavigationHost
import app.ui.discover.DiscoverScreen
import app.hilt.RoomNavigator
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.ui.activity.room.RoomEntryActivity
import com.dratera.biubiuclubchat.viewmodel.room.StreamOpenSource
import timber.log.Timber
import ui.components.BottomNavBar
import ui.components.LoginDialog
import ui.components.RoomPushDialog
import ui.components.WindowActivityDialog
import ui.screen.home.HomeScreen

/**
 * A non-null pendingHomeSearchTab switches to HOME and reaches HomeScreen as its query, and
 * onHomeSearchTabConsumed is handed to HomeScreen as onQueryChange.
 */
@Composable
fun MainScreen(
    viewModel: HomeViewModel = hiltViewModel(),
    pendingHomeSearchTab: String? = null,
    onHomeSearchTabConsumed: (String) -> Unit = {},
) {
    val context = LocalContext.current
    // Keyed on context, so the same Navigator survives recomposition and a new one is built only
    // when the context changes.
    val appNavigator = remember(context) { Navigator(context) }

    FcmNavigationHost()

    // rememberSaveable keeps the chosen tab across activity recreation, while showLoginDialog
    // below uses plain remember and resets to false.
    var selectedTab by rememberSaveable { mutableStateOf(MainTab.HOME) }
    var showLoginDialog by remember { mutableStateOf(false) }

    // Keyed on the query value, so each new non-null string forces HOME so HomeScreen can receive
    // it. Passing the same string again does not rerun the effect.
    LaunchedEffect(pendingHomeSearchTab) {
        if (pendingHomeSearchTab != null) {
            selectedTab = MainTab.HOME
        }
    }

    // These collectors pause while the lifecycle is below STARTED, so dialogs and badges only
    // update while the screen is visible.
    val isLoggedIn by UserSessionStore.isLoggedInFlow.collectAsStateWithLifecycle()
    val unreadCount by viewModel.totalUnreadCount.collectAsStateWithLifecycle()
    val windowActivities by viewModel.windowActivities.collectAsStateWithLifecycle()
    val roomPush by viewModel.roomPush.collectAsStateWithLifecycle()

    // Runs on every recomposition and logs the activity count plus the view model's identity hash,
    // which shows whether the same HomeViewModel instance is being reused.
    Timber.e("MainScreen 重组 windowActivities: ${windowActivities.size} vm=${System.identityHashCode(viewModel)}")

    // Runs on first composition and on each login change. Being logged out forces HOME, so a
    // MESSAGE or PROFILE tab chosen earlier is not left open without a session.
    LaunchedEffect(isLoggedIn) {
        if (!isLoggedIn) {
            selectedTab = MainTab.HOME
        }
    }

    // 收到进房请求时打开房间
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collector starts once while MainScreen is in composition and is
        // cancelled when it leaves. Each roomId emitted opens RoomEntryActivity for that id.
        viewModel.enterRoomFlow.collect { roomId ->
            RoomEntryActivity.start(context, StreamOpenSource.ByRoomIdSource(roomId))
        }
    }

    // Tapping the tab already shown goes to onTabReclicked and changes nothing else. For example,
    // on HOME while logged out, tapping PROFILE keeps HOME and shows the login dialog, while when
    // logged in it switches to PROFILE and tracks the selection.
    fun handleTabClick(tab: MainTab) {
        if (selectedTab == tab) {
            viewModel.onTabReclicked(tab)
            return
        }

        when (tab) {
            MainTab.MESSAGE, MainTab.PROFILE -> {
                // Reads the session directly at click time instead of the collected isLoggedIn
                // state.
                if (UserSessionStore.isLoggedIn()) {
                    selectedTab = tab
                    viewModel.trackTabSelected(tab)
                } else {
                    showLoginDialog = true
                }
            }
            else -> {
                selectedTab = tab
                viewModel.trackTabSelected(tab)
            }
        }
    }

    // The content gets only values and callbacks, so every change to selectedTab or
    // showLoginDialog still happens here.
    MainScreenContent(
        pendingHomeSearchTab = pendingHomeSearchTab,
        onHomeSearchTabConsumed = onHomeSearchTabConsumed,
        selectedTab = selectedTab,
        onTabClick = ::handleTabClick,
        onLoginRequest = { showLoginDialog = true },
        unreadCount = unreadCount,
        appNavigator = appNavigator,
        onOpenRoom = { roomId ->
            RoomNavigator.openRoom(context, roomId)
        },
        onOpenRoomClick = {
            RoomNavigator.openRoomRequest(context, StreamOpenSource.StartLiveSource)
        },
    )

    // Confirm hides the dialog before opening the login screen, so the dialog is gone when the
    // user returns.
    LoginDialog(
        show = showLoginDialog,
        onDismiss = { showLoginDialog = false },
        onConfirm = {
            showLoginDialog = false
            appNavigator.openLogin()
        },
    )

    // When logged in, a click dismisses the current activity and then navigates to its jump data.
    // When logged out, the activity stays and the login dialog opens over it.
    WindowActivityDialog(
        activities = windowActivities,
        onActivityClick = { jumpData ->
            if (UserSessionStore.isLoggedIn()) {
                viewModel.dismissWindowActivity()
                appNavigator.openJump(jumpData)
            } else {
                showLoginDialog = true
            }
        },
        onDismiss = { viewModel.dismissWindowActivity() },
    )

    // The dialog exists only while roomPush is non-null. Both buttons clear it through
    // dismissRoomPush, and Go also opens the room by the popup's roomId.
    roomPush?.let { popup ->
        RoomPushDialog(
            room = popup,
            onGoClick = {
                viewModel.dismissRoomPush()
                RoomEntryActivity.start(
                    context = context,
                    source = StreamOpenSource.ByRoomIdSource(popup.roomId),
                )
            },
            onDismiss = { viewModel.dismissRoomPush() },
        )
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // If lifecycleOwner changes, onDispose removes the observer from the old lifecycle before it
    // is added to the new one. Adding it to a lifecycle that is already resumed replays ON_RESUME,
    // so resumeRoomPush runs right away.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> viewModel.resumeRoomPush()
                Lifecycle.Event.ON_PAUSE -> viewModel.pauseRoomPush()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

@Composable
private fun MainScreenContent(
    pendingHomeSearchTab: String?,
    onHomeSearchTabConsumed: (String) -> Unit,
    selectedTab: MainTab,
    onTabClick: (MainTab) -> Unit,
    onLoginRequest: () -> Unit,
    unreadCount: Int = 0,
    appNavigator: Navigator,
    onOpenRoom: (String) -> Unit,
    onOpenRoomClick: () -> Unit,
) {
    // Each tab's rememberSaveable state is kept under its MainTab key while another tab is shown,
    // because only one tab body is composed at a time.
    val tabSaveStateHolder = rememberSaveableStateHolder()

    Box(
        modifier = Modifier.fillMaxSize().navigationBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // 背景图
        Image(
            painter = painterResource(R.mipmap.bg_main),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // innerPadding reserves room for the bottom bar, and each tab body applies it through its
        // modifier.
        Scaffold(
            containerColor = Color.Transparent,
            bottomBar = {
                BottomNavBar(
                    currentTab = selectedTab,
                    onTabSelected = onTabClick,
                    badge = unreadCount,
                )
            },
        ) { innerPadding ->
            tabSaveStateHolder.SaveableStateProvider(selectedTab) {
                when (selectedTab) {
                    // Only HOME takes the pending search query, and the other tabs ignore it.
                    MainTab.HOME -> HomeScreen(
                        modifier = Modifier
                            .padding(innerPadding),
                        query = pendingHomeSearchTab,
                        onQueryChange = onHomeSearchTabConsumed,
                        onLoginRequired = onLoginRequest,
                        onNavigateToSearch = appNavigator::openCompositeSearch,
                        onRefreshAction = appNavigator::openActivities,
                        onRankTabSelected = appNavigator::openRank,
                        onJumpClick = appNavigator::openJump,
                        onRoomClick = onOpenRoom,
                        onTabLoginAction = onOpenRoomClick,
                    )

                    MainTab.DISCOVER -> DiscoverScreen(
                        modifier = Modifier.padding(innerPadding),
                        onLoginRequired = onLoginRequest,
                        onOpenVisitors = appNavigator::openDiscoverHistory,
                        onOpenLikes = appNavigator::openDiscoverLikesMe,
                        onOpenProfile = appNavigator::openUserPage,
                        onOpenChat = appNavigator::openPrivateChat,
                        onMoreClick = appNavigator::openGuildHome,
                    )

                    MainTab.MESSAGE -> MessageScreen(
                        modifier = Modifier.padding(innerPadding),
                        onBack = { appNavigator.openContacts() },
                        onOpenFindPeople = appNavigator::openFindPeople,
                        onOpenOfficialMessages = appNavigator::openOfficialMessages,
                        onOpenPrivateChat = appNavigator::openPrivateChat,
                        onOpenMyInteractive = appNavigator::openInteractiveMessages,
                        onOpenLikesAndFans = appNavigator::openLikesMessages,
                    )

                    // PROFILE is reachable only after the login check in handleTabClick, and
                    // logging out switches away from it.
                    MainTab.PROFILE -> ProfileRoute(
                        modifier = Modifier.padding(innerPadding),
                        onOpenSettings = appNavigator::openSettings,
                        onOpenWatchHistory = appNavigator::openWatchHistory,
                        onOpenUserPage = appNavigator::openUserPage,
                        onOpenContacts = appNavigator::openContacts,
                        onOpenWallet = appNavigator::openWallet,
                        onOpenMall = appNavigator::openMall,
                        onOpenPackage = appNavigator::openBag,
                        onOpenGiftCollection = appNavigator::openGiftWall,
                        onOpenMedal = appNavigator::openMedal,
                        onOpenSellerCenter = appNavigator::openSeller,
                        onOpenGuildLeaderCenter = appNavigator::openGuildLeader,
                        onOpenGuildMemberCenter = appNavigator::openGuildMember,
                        onOpenGuildApply = appNavigator::openGuildJoin,
                        onOpenPayrollGrab = appNavigator::openPayrollGrab,
                        onOpenJumpData = appNavigator::openJump,
                    )
                }
            }
        }
    }
}
