/*
 * Renders a guild's home page from a `GuildHomeInfoResponse` and routes user actions to
 * `GuildHomeViewModel`. `GuildHomeScreen` collects the view model's UI state and the user profile,
 * works out the user's role and loads the guild whenever `guildId` changes. It passes plain values
 * and callbacks down to the stateless `GuildHomeContent`. That composable stacks the gradient
 * background, a Scaffold whose top bar reacts to scrolling, and a pull-to-refresh wrapper around
 * `GuildHomeRefreshContent`. Apply, quit and dissolve dialogs are shown from flags in the view
 * model's state, while image preview state is held locally in the screen.
 */
package ui.screen.guild

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.UserRole
import com.dratera.biubiuclubchat.data.response.guild.GuildHomeInfoResponse
import com.dratera.biubiuclubchat.viewmodel.guild.GuildEvent
import com.dratera.biubiuclubchat.viewmodel.guild.GuildHomeViewModel
import com.dratera.biubiuclubchat.viewmodel.profile.UserProfileViewModel
import app.ui.resources.AppLocalizer
import app.ui.resources.SafeStringUtils
import app.ui.marquee.MarqueeText
import ui.components.user.AvatarImage
import ui.components.ConfirmationDialog
import ui.components.CustomTopBar
import ui.components.ImagePreviewDialog
import ui.components.NormalImage
import ui.components.user.RegionBadge
import ui.components.TrackPageView
import ui.components.user.UserCodeBadge
import ui.screen.guild.GuildHomeRefreshContent

/**
 * Shows a heading, then either the guild notification text or an empty-state placeholder. A null
 * response, null `guildInfo`, or a null or empty notification all lead to the placeholder.
 */
@Composable
internal fun GuildAnnouncementSection(
    response: GuildHomeInfoResponse?
) {
    Column(modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Text(
            text = SafeStringUtils.safeStringResource(R.string.guild_label_announcement),
            color = Color.White,
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(12.dp))
        val notification = response?.guildInfo?.notification
        // `isNullOrEmpty` is used rather than `isNullOrBlank`, so a notification made only of
        // spaces still takes the text branch and renders as blank text.
        if (!notification.isNullOrEmpty()) {
            Text(
                text = notification,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 14.sp
            )
        }else{
            // The placeholder column centres an image above a grey message, with 8dp between them.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                NormalImage(
                    resId = R.drawable.img_global_not_search,
                    modifier = Modifier.size(80.dp)
                )
                Text(
                    text = SafeStringUtils.safeStringResource(R.string.guild_desc_no_announcement),
                    color = Color(0xFF979797),
                    fontSize = 14.sp
                )
            }
        }
    }
}

/**
 * Passes a null response, so this renders the placeholder branch on a backdrop matching the top
 * colour of the background gradient.
 */
@Composable
private fun GuildAnnouncementSectionPreview() {
    Box(
        modifier = Modifier
            .padding(16.dp)
            .background(Color(0xFF192B33))
    ) {
        GuildAnnouncementSection(response = null)
    }
}

/**
 * Shows the guild master's avatar, nickname with region badge, and user code. Every field is read
 * through nullable chains, so a null response gives an empty name and hands nulls to the child
 * components. `onUserClick` receives the master's userId, and `onBadgeClick` fires from the code
 * badge's copy button.
 */
@Composable
internal fun GuildBossSection(
    response: GuildHomeInfoResponse?,
    onUserClick: (String) -> Unit,
    onBadgeClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = SafeStringUtils.safeStringResource(R.string.guild_label_boss),
            color = Color.White,
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            val masterUserId = response?.masterInfo?.userId
            val masterAvatarUrl = response?.masterInfo?.avatarUrl
            // Clicking is disabled when the userId is null, empty or whitespace-only, so
            // `onUserClick` is never given a blank id. The check is repeated inside the lambda
            // because that also smart-casts `masterUserId` to a non-null String.
            val avatarClickable = !masterUserId.isNullOrBlank()
            AvatarImage(
                modifier = Modifier
                    .size(52.dp)
                    .clickable(enabled = avatarClickable) {
                        if (!masterUserId.isNullOrBlank()) {
                            onUserClick(masterUserId)
                        }
                    },
                url = masterAvatarUrl
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // A missing nickname falls back to "", so `MarqueeText` always receives non-null
                // text.
                val nickName = response?.masterInfo?.nickname ?: ""
                val regionInfo = response?.masterInfo?.regionInfo
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // `weight(1f, fill = false)` lets a long nickname shrink to the space left
                    // after the unweighted region badge, rather than pushing the badge out of the
                    // row. A short name takes only its own width.
                    MarqueeText(
                        text = nickName,
                        modifier = Modifier.weight(1f, fill = false),
                        color = Color.White,
                        fontSize = 16.sp
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    RegionBadge(regionConfig = regionInfo)
                }
                Spacer(modifier = Modifier.height(4.dp))
                UserCodeBadge(
                    text = response?.masterInfo?.userCode,
                    fancyCodeConfig = response?.masterInfo?.fancyCodeConfig,
                    showCopyButton = true,
                    onCopyClick = { onBadgeClick() }
                )
            }
        }
    }
}

/**
 * Renders with a null response and no-op callbacks, so the name is empty and the badges receive
 * nulls.
 */
@Composable
private fun GuildBossSectionPreview() {
    Box(
        modifier = Modifier
            .padding(16.dp)
            .background(Color(0xFF192B33))
    ) {
        GuildBossSection(
            response = null,
            onUserClick = {},
            onBadgeClick = {}
        )
    }
}

/**
 * Fills the space with a vertical two-colour gradient and draws the header image across the full
 * width at the top. `aspectRatio` derives the image height from its width, and `FillWidth` scales
 * the image to that width. `GuildHomeContent` draws this behind a Scaffold with a transparent
 * container so it shows through.
 */
@Composable
 fun GuildHomeBackground() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFF192B33),
                        Color(0xFF1A2327)
                    )
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        NormalImage(
            resId = R.mipmap.img_guild_home_header,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3.3482144f),
            contentScale = ContentScale.FillWidth
        )
    }
}

@Composable
private fun GuildHomeBackgroundPreview() {
    GuildHomeBackground()
}

/**
 * Stateless apart from the scroll state it owns. The same `scrollState` is passed into
 * `GuildHomeRefreshContent`, so `isScrolled` tracks that content's scrolling, and every action is
 * forwarded through the callbacks.
 */
@Composable
private fun GuildHomeContent(
    response: GuildHomeInfoResponse?,
    isRefreshing: Boolean,
    showApplyAction: Boolean,
    isApplying: Boolean,
    isQuitting: Boolean,
    isDissolving: Boolean,
    onRefresh: () -> Unit,
    onBackClick: () -> Unit,
    onJoinClick: () -> Unit,
    onQuitClick: () -> Unit,
    onDissolveClick: () -> Unit,
    onUserClick: (String) -> Unit,
    onImagePreview: (List<String>, Int) -> Unit,
    onRankClick: () -> Unit,
    showRankEntry: Boolean = true,
    role: UserRole = UserRole.MEMBER,
    onCodeCopied: () -> Unit = {},
    onScrolledChange: (Boolean) -> Unit = {}
) {
    val scrollState = rememberScrollState()
    // The top bar switches to its solid look once the content is scrolled past 100px
    val isScrolled by remember { derivedStateOf { scrollState.value > 100 } }
    // Keyed on `isScrolled`, so `onScrolledChange` runs once with false on first composition and
    // then once per threshold crossing.
    LaunchedEffect(isScrolled) {
        onScrolledChange(isScrolled)
    }
    // The background is the first child, so the Scaffold and its content draw on top of it.
    Box(modifier = Modifier.fillMaxSize()) {
        GuildHomeBackground()
        // Before scrolling, the top bar is transparent with white title and icons over the header
        // image. After scrolling, it has a white background and null colours, which leave the
        // defaults to `CustomTopBar`.
        Scaffold(
            topBar = {
                CustomTopBar(
                    title = SafeStringUtils.safeStringResource(R.string.guild_title_home),
                    onBack = onBackClick,
                    isTransparent = !isScrolled,
                    backgroundColor = if (isScrolled) Color.White else Color.Transparent,
                    titleColor = if (!isScrolled) Color.White else null,
                    iconColor = if (isScrolled) null else Color.White,
                )
            },
            containerColor = Color.Transparent
        ) { padding ->
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = onRefresh,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                // `onUserClick` is passed on as `onBossClick`, `showApplyAction` as
                // `showApplyButton` and `onJoinClick` as `onApplyClick`.
                GuildHomeRefreshContent(
                    scrollState = scrollState,
                    response = response,
                    showRankEntry = showRankEntry,
                    onImagePreview = onImagePreview,
                    onCodeCopied = onCodeCopied,
                    onRankClick = onRankClick,
                    onBossClick = onUserClick,
                    userRole = role,
                    isDissolving = isDissolving,
                    onDissolveClick = onDissolveClick,
                    isQuitting = isQuitting,
                    onQuitClick = onQuitClick,
                    showApplyButton = showApplyAction,
                    isApplying = isApplying,
                    onApplyClick = onJoinClick
                )
            }
        }
    }
}


/**
 * Stateful entry point that connects the view models to `GuildHomeContent` and shows dialogs from
 * UI state. The back button calls `onBack`, while leaving the guild through the view model's
 * effect calls `onClose`.
 */
@Composable
fun GuildHomeScreen(
    guildId: String,
    viewModel: GuildHomeViewModel = hiltViewModel(),
    userProfileViewModel: UserProfileViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onClose: () -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onRankClick: () -> Unit = {},
    showRankEntry: Boolean = true,
    onSystemBarsChange: (Boolean) -> Unit = {}
) {
    // Records a page view with a fixed page id each time this screen is composed.
    TrackPageView(
        pageId = "guild_home",
        pageName = "公会首页"
    )

    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val userProfileUiState by userProfileViewModel.userProfile.collectAsStateWithLifecycle()
    // The profile may still be null before it loads, and its role is passed as is to
    // `UserRole.fromValue`.
    val userRole = UserRole.fromValue(userProfileUiState?.role)
    // Applying is offered only when the role is neither GUILD_MEMBER nor GUILD_LEADER.
    val isGuildMemberRole =
        (userRole == UserRole.GUILD_MEMBER) ||
            (userRole == UserRole.GUILD_LEADER)
    // Image preview state lives here, not in the view model. `remember` keeps it across
    // recompositions but not across configuration changes.
    var showImageDialog by remember { mutableStateOf(false) }
    var dialogImages by remember { mutableStateOf<List<String>>(emptyList()) }
    var dialogIndex by remember { mutableIntStateOf(0) }

    // Keyed on `Unit`, so one collector runs for as long as the screen stays in composition and is
    // cancelled when it leaves. `FinishWithGuildLeft` calls `onClose`.
    LaunchedEffect(Unit) {
        viewModel.uiEffect.collect { effect ->
            when (effect) {
                is GuildEvent.FinishWithGuildLeft -> onClose()
            }
        }
    }

    // Reloads each time `guildId` changes. A blank id skips loading and leaves the current UI
    // state untouched.
    LaunchedEffect(guildId) {
        if (guildId.isNotBlank()) {
            viewModel.load(guildId)
        }
    }

    // Pull-to-refresh reloads `uiState.lastGuildId` rather than the `guildId` parameter, and does
    // nothing while that is null. Joining uses the id from the loaded data, so it does nothing
    // until data has arrived. The refresh indicator follows `uiState.loading`, so it also shows
    // during the initial load.
    GuildHomeContent(
        response = uiState.data,
        isRefreshing = uiState.loading,
        showApplyAction = !isGuildMemberRole,
        isApplying = uiState.applying,
        isQuitting = uiState.isQuitting,
        isDissolving = uiState.isDissolving,
        onRefresh = {
            uiState.lastGuildId?.let { viewModel.load(it) }
        },
        onBackClick = onBack,
        onJoinClick = {
            uiState.data?.guildInfo?.guildId?.let { viewModel.applyToJoin(it) }
        },
        onQuitClick = {
            viewModel.requestQuitGuild()
        },
        onDissolveClick = {
            viewModel.requestDissolveGuild()
        },
        onUserClick = onUserClick,
        onImagePreview = { images, index ->
            dialogImages = images
            dialogIndex = index
            showImageDialog = true
        },
        onRankClick = onRankClick,
        showRankEntry = showRankEntry,
        role = userRole,
        onCodeCopied = {
            viewModel.showToast(AppLocalizer.getString(R.string.copy_success))
        },
        onScrolledChange = onSystemBarsChange
    )

    // Confirm and cancel both call `dismissApplySuccess`, so the dialog stays up until the view
    // model's state changes.
    if (uiState.showApplySuccess) {
        ConfirmationDialog(
            title = SafeStringUtils.safeStringResource(R.string.guild_apply_submitted_title),
            message = SafeStringUtils.safeStringResource(R.string.guild_apply_submitted_message),
            confirmText = SafeStringUtils.safeStringResource(R.string.i_know),
            cancelText = SafeStringUtils.safeStringResource(R.string.close),
            onConfirm = { viewModel.dismissApplySuccess() },
            onCancel = { viewModel.dismissApplySuccess() }
        )
    }
    // The error text from state is shown directly as the dialog message, and both buttons call
    // `dismissApplyError`.
    uiState.applyErrorMessage?.let { error ->
        ConfirmationDialog(
            title = SafeStringUtils.safeStringResource(R.string.guild_apply_failed_title),
            message = error,
            confirmText = SafeStringUtils.safeStringResource(R.string.i_know),
            cancelText = SafeStringUtils.safeStringResource(R.string.close),
            onConfirm = { viewModel.dismissApplyError() },
            onCancel = { viewModel.dismissApplyError() }
        )
    }

    // `onQuitClick` above only calls `requestQuitGuild`. The quit itself starts from this dialog's
    // confirm button, and cancelling calls `dismissQuitDialog`.
    if (uiState.showQuitDialog) {
        ConfirmationDialog(
            title = SafeStringUtils.safeStringResource(R.string.guild_quit_confirm_title),
            message = SafeStringUtils.safeStringResource(R.string.guild_quit_confirm_message),
            confirmText = SafeStringUtils.safeStringResource(R.string.common_confirm),
            cancelText = SafeStringUtils.safeStringResource(R.string.common_cancel),
            onConfirm = { viewModel.confirmQuitGuild() },
            onCancel = { viewModel.dismissQuitDialog() }
        )
    }
    // Same two-step pattern as quitting. `onDissolveClick` only requests, and
    // `confirmDissolveGuild` runs from this dialog.
    if (uiState.showDissolveDialog) {
        ConfirmationDialog(
            title = SafeStringUtils.safeStringResource(R.string.guild_dissolve_confirm_title),
            message = SafeStringUtils.safeStringResource(R.string.guild_dissolve_confirm_message),
            confirmText = SafeStringUtils.safeStringResource(R.string.common_confirm),
            cancelText = SafeStringUtils.safeStringResource(R.string.common_cancel),
            onConfirm = { viewModel.confirmDissolveGuild() },
            onCancel = { viewModel.dismissDissolveDialog() }
        )
    }

    // Requires a non-empty image list as well as the flag. Dismissing resets all three values, so
    // the next preview starts from the images and index its caller supplies.
    if (showImageDialog && dialogImages.isNotEmpty()) {
        ImagePreviewDialog(
            images = dialogImages,
            initialIndex = dialogIndex,
            onDismiss = {
                showImageDialog = false
                dialogImages = emptyList()
                dialogIndex = 0
            }
        )
    }
}
