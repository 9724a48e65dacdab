/*
 * Renders the noble membership screen from a single NobleUiState. NobleScreen collects that state
 * from NobleViewModel and passes it down with view-model methods as callbacks; the composables
 * below it only read the state and report user actions back through those callbacks.
 * NobleActualContent drives a horizontal pager with one NoblePage per noble, and overlays a bottom
 * purchase button, a privilege detail dialog and whichever purchase step purchaseFlowState names.
 * Each page stacks a header (badge or video, neighbouring level titles, status text) over a
 * privilege section laid out as a three-column grid. Page index i is shown as level i + 1, and the
 * header labels index nobleList by that level, so the list order must match the page order.
 */
package app.noble

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.NormalImage
import ui.components.PurchaseConfirmDialog
import ui.components.RichText
import ui.components.ItemContent
import ui.components.SVGAPlayer
import ui.components.TrackPageView
import app.noble.viewmodel.NobleUiState
import app.noble.viewmodel.NobleViewModel
import app.noble.viewmodel.PurchaseFlowState
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.NobleStatus
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.noble.NobleInfo
import com.dratera.biubiuclubchat.data.response.noble.NoblePrivilege
import com.dratera.biubiuclubchat.data.response.noble.NobleUserNoble

/**
 * Entry point that records a page view and collects uiState with collectAsStateWithLifecycle, so
 * collection pauses while the lifecycle is below STARTED. Both onRefresh and onRetry map to
 * viewModel.refresh. The help button always navigates with the fixed key "noble_agreement".
 */
@Composable
fun NobleScreen(
    onBack: () -> Unit,
    onNavigateToHelp: (String) -> Unit,
    viewModel: NobleViewModel = hiltViewModel(),
) {
    TrackPageView("noble", "贵族")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    NobleScreenContent(
        uiState = uiState,
        onBack = onBack,
        onHelpClick = { onNavigateToHelp("noble_agreement") },
        onRefresh = viewModel::refresh,
        onRetry = viewModel::refresh,
        onPageChanged = viewModel::updateCurrentPage,
        onSubscribe = viewModel::subscribeNoble,
        onPriceSelected = viewModel::showPriceSelector,
        onPurchaseConfirm = viewModel::showPurchaseConfirm,
        onHidePurchase = viewModel::hidePurchaseFlow,
        onPrivilegeDetail = viewModel::showPrivilegeDetail,
        onHidePrivilegeDetail = viewModel::hidePrivilegeDetail,
        onHideSuccess = viewModel::hideSuccessDialog,
    )
}

/**
 * Stateless layout driven only by uiState and the callbacks. Every callback defaults to a no-op,
 * so a caller can leave out any it does not need.
 */
@Composable
private fun NobleScreenContent(
    uiState: NobleUiState,
    onBack: () -> Unit = {},
    onHelpClick: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onRetry: () -> Unit = {},
    onPageChanged: (Int) -> Unit = {},
    onSubscribe: (Int, String) -> Unit = { _, _ -> },
    onPriceSelected: (NobleInfo) -> Unit = {},
    onPurchaseConfirm: (NobleInfo, String) -> Unit = { _, _ -> },
    onHidePurchase: () -> Unit = {},
    onPrivilegeDetail: (String) -> Unit = {},
    onHidePrivilegeDetail: () -> Unit = {},
    onHideSuccess: () -> Unit = {},
) {
    // The top bar is transparent and only the bottom inner padding is applied, so the header
    // artwork draws up underneath the back and help buttons.
    Scaffold(
        topBar = {
            CustomTopBar(isTransparent = true, leadingContent = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(onClick = onBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                            tint = Color.White,
                        )
                    }
                    IconButton(onClick = onHelpClick) {
                        Icon(
                            imageVector = Icons.Filled.Info,
                            contentDescription = null,
                            tint = Color.White,
                        )
                    }
                }
            })
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        BiuContainer(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = innerPadding.calculateBottomPadding()),
            isLoading = uiState.isLoading,
            isEmpty = uiState.nobleList.isEmpty(),
            errorState = uiState.errorMessage?.let { ErrorState(it) },
            onRetry = onRetry,
            emptyText = safeStringResource(R.string.noble_no_info),
        ) {
            // This is the content of BiuContainer. The container is given isLoading, an isEmpty
            // flag taken from nobleList, and an ErrorState built only when errorMessage is
            // non-null, together with onRetry for that error.
            NobleActualContent(
                uiState = uiState,
                nobles = uiState.nobleList,
                privileges = uiState.privilegeList,
                userNobles = uiState.userNobles,
                onPageChanged = onPageChanged,
                onSubscribe = onSubscribe,
                onPriceSelected = onPriceSelected,
                onPurchaseConfirm = onPurchaseConfirm,
                onHidePurchase = onHidePurchase,
                onPrivilegeDetail = onPrivilegeDetail,
                onHidePrivilegeDetail = onHidePrivilegeDetail,
            )
        }

        // Subscribe success dialog with the number of unlocked privileges
        if (uiState.showSuccessDialog && uiState.successNoble != null) {
            // privilegeIds is a comma-separated id string. Smart-casting successNoble relies on
            // the null check in the enclosing if.
            val privilegeIds = uiState.successNoble.privilegeIds
            // Recomputed only when the id string or privilegeList changes. Parsing trims each
            // piece and drops empty ones, so "3, 5,,7" gives ["3","5","7"]. The count is the
            // number of privilegeList entries whose id appears, so an id with no matching
            // privilege adds nothing.
            val unlockedPrivileges = remember(privilegeIds, uiState.privilegeList) {
                val ids = uiState.successNoble.privilegeIds.split(",").map { it.trim() }.filter { it.isNotEmpty() }
                uiState.privilegeList.filter { ids.contains(it.id) }
            }
            // The dialog receives only the count, not the unlocked privileges themselves.
            NobleSubscribeSuccessDialog(uiState.successNoble, unlockedPrivileges.size, onHideSuccess)
        }
    }
}

/**
 * Hosts the pager and the overlays that depend on the selected noble, and routes the
 * price-selection and confirmation steps of the purchase flow.
 */
@Composable
private fun NobleActualContent(
    uiState: NobleUiState,
    nobles: List<NobleInfo>,
    privileges: List<NoblePrivilege>,
    userNobles: List<NobleUserNoble>,
    onPageChanged: (Int) -> Unit,
    onSubscribe: (Int, String) -> Unit,
    onPriceSelected: (NobleInfo) -> Unit,
    onPurchaseConfirm: (NobleInfo, String) -> Unit,
    onHidePurchase: () -> Unit,
    onPrivilegeDetail: (String) -> Unit,
    onHidePrivilegeDetail: () -> Unit,
) {
    // Start on the page of the user's current noble, or the first page
    val pagerState = rememberPagerState(
        initialPage = remember(nobles, userNobles) {
            // Looks up the index of the current user noble's nobleId in nobles; a missing current
            // noble or an index of -1 falls back to page 0. For example, with ids [10, 20, 30] and
            // a current nobleId of 20, the pager opens on page 1. rememberPagerState uses
            // initialPage only when the state is first created. pageCount reads nobles.size on
            // each call, so the page count follows the list.
            findCurrentUserNoble(userNobles)?.let { current ->
                nobles.indexOfFirst { it.id == current.nobleId }
            }?.takeIf { it >= 0 } ?: 0
        },
        pageCount = { nobles.size },
    )

    // The effect restarts whenever currentPage changes, so the view model hears about every page
    // change. It also hears about the initial page on first composition.
    LaunchedEffect(pagerState.currentPage) {
        onPageChanged(pagerState.currentPage)
    }

    // The pager state and the page reporting above are declared before this return, so they exist
    // even while selectedNoble is null. Until it is set, nothing else is drawn, including the
    // dialogs and the purchase flow.
    val currentNoble = uiState.selectedNoble ?: return

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(nobleBackgroundColor(uiState.nextLevel)),
    ) {
        // beyondViewportPageCount = 1 keeps one extra page composed on each side for swiping.
        // Every page except the current one gets isPaused, so off-screen badges and videos do not
        // play.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
        ) { page ->
            NoblePage(
                noble = nobles[page],
                level = page + 1,
                nobleList = nobles,
                privilegeList = privileges,
                userNobleList = userNobles,
                onPrivilegeDetail = onPrivilegeDetail,
                isPaused = page != pagerState.currentPage,
            )
        }

        val buttonImage = uiState.nextLevelValue
        val canSubscribe = uiState.canSubscribe

        // The button is disabled and its image greyed by the same condition: it must be possible
        // to subscribe and no subscribe may be in progress. A click opens price selection for
        // selectedNoble, not for nobles[page]. The text colour depends only on canSubscribe.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 32.dp, end = 32.dp, bottom = 40.dp)
                .height(56.dp)
                .clickable(enabled = canSubscribe && !uiState.isSubscribing) { onPriceSelected(currentNoble) },
            contentAlignment = Alignment.Center,
        ) {
            NormalImage(
                modifier = Modifier.fillMaxSize(),
                model = buttonImage,
                contentScale = ContentScale.Fit,
                grayscale = !canSubscribe || uiState.isSubscribing,
            )
            // purchaseButtonText is a string resource id chosen by the state, so the label changes
            // with the state without any branching here.
            Text(
                text = safeStringResource(uiState.purchaseButtonText),
                color = if (canSubscribe) Color(0xFFFFEDB8) else Color.White.copy(alpha = 0.6f),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 15.sp,
            )
        }
    }

    // Privilege detail dialog
    if (uiState.showPrivilegeDetail && uiState.selectedPrivilege != null) {
        // Shown only when the flag is set and a privilege is selected. The detail noble and the
        // unlocked flag are passed on exactly as the state holds them.
        NoblePrivilegeDetailDialog(
            uiState.privilegeDetailNoble,
            uiState.selectedPrivilege,
            uiState.privilegeDetailUnlocked,
            onHidePrivilegeDetail,
        )
    }

    // Purchase flow bottom sheet / dialog
    when (val flowState = uiState.purchaseFlowState) {
        is PurchaseFlowState.SelectingPrice -> {
            // The sheet gets every noble with the current flow noble's id preselected. On confirm,
            // the returned nobleId is resolved against nobles, and flowState.noble is used when
            // nothing matches, so onPurchaseConfirm always receives a NobleInfo together with the
            // chosen priceCode.
            NoblePriceBottomSheet(
                nobles,
                userNobles,
                flowState.noble.id,
                onHidePurchase,
                { nobleId, priceCode ->
                    onPurchaseConfirm(nobles.firstOrNull { it.id == nobleId } ?: flowState.noble, priceCode)
                },
                uiState.isSubscribing,
            )
        }
        is PurchaseFlowState.Confirming -> {
            // The price config is matched by code. A missing config or a price that is not a whole
            // number (such as "12.5") shows a price of 0, and a missing title shows an empty
            // description. Dismissing does not end the flow: it calls onPriceSelected and so goes
            // back to price selection. Confirming subscribes with the noble id and price code. Any
            // other flow state draws nothing.
            val noble = flowState.noble
            val priceConfig = noble.priceConfig.find { it.code == flowState.priceCode }
            val price = priceConfig?.price?.toIntOrNull() ?: 0
            val priceDesc = priceConfig?.title ?: ""
            PurchaseConfirmDialog(
                safeStringResource(R.string.noble_confirm_subscribe_title),
                priceDesc,
                price,
                safeStringResource(R.string.noble_confirm_subscribe),
                safeStringResource(R.string.common_cancel),
                uiState.isSubscribing,
                true,
                onConfirm = { onSubscribe(noble.id, flowState.priceCode) },
                onDismiss = { onPriceSelected(noble) },
            )
        }
        else -> {}
    }
}

/**
 * One vertically scrollable page per pager item, each with its own scroll state.
 */
@Composable
private fun NoblePage(
    noble: NobleInfo,
    level: Int,
    nobleList: List<NobleInfo>,
    privilegeList: List<NoblePrivilege>,
    userNobleList: List<NobleUserNoble>,
    onPrivilegeDetail: (String) -> Unit,
    isPaused: Boolean = false,
) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Holds the user's record for this noble, or null if the user has none. It is recomputed
        // only when the noble id or the user list changes.
        val userNoble = remember(noble.id, userNobleList) {
            userNobleList.find { it.nobleId == noble.id }
        }
        NobleHeader(
            noble = noble,
            level = level,
            nobleList = nobleList,
            userNoble = userNoble,
            isPaused = isPaused,
        )
        NoblePrivilegeSection(
            noble = noble,
            level = level,
            privilegeList = privilegeList,
            onPrivilegeDetail = onPrivilegeDetail,
        )
    }
}

/**
 * Header box with a fixed aspect ratio. Children are drawn in order, so the labels and the status
 * text sit on top of the background and the badge or video.
 */
@Composable
private fun NobleHeader(
    noble: NobleInfo,
    level: Int,
    nobleList: List<NobleInfo>,
    userNoble: NobleUserNoble?,
    isPaused: Boolean = false,
) {
    val bgImage = nobleHeaderImage(level)
    // A coverBg ending in ".mp4", in any case, replaces the badge with a video background. Any
    // other value shows the badge, centred and pushed down by 80dp.
    val isVideo = remember(noble.coverBg) { noble.coverBg.endsWith(".mp4", ignoreCase = true) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.88235295f),
        contentAlignment = Alignment.TopCenter,
    ) {
        NormalImage(
            modifier = Modifier.fillMaxSize(),
            model = bgImage,
            contentDescription = "VIP Header",
            contentScale = ContentScale.FillWidth,
        )

        if (isVideo) {
            NobleVideoBackground(
                noble.coverBg,
                Modifier.fillMaxSize(),
                isPaused,
            )
        } else {
            NobleBadge(
                noble = noble,
                level = level,
                isPaused = isPaused,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = 80.dp),
            )
        }

        // Titles of the neighbouring levels
        NobleHeaderLabels(
            level = level,
            nobleList = nobleList,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopStart)
                .padding(top = 75.dp),
        )

        // Status text at bottom
        NobleStatusText(
            userNoble = userNoble,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 20.dp),
        )
    }
}

/**
 * Privilege panel for one noble. Its title shows how many privilege ids the noble lists against
 * the total number of known privileges.
 */
@Composable
private fun NoblePrivilegeSection(
    noble: NobleInfo,
    level: Int,
    privilegeList: List<NoblePrivilege>,
    onPrivilegeDetail: (String) -> Unit,
) {
    val titleDecoration = nobleTitleDecoration(level)
    val sectionColor = nobleSectionColor(level)
    // Parsed the same way as the success dialog ids: split on commas, trimmed, and empty pieces
    // dropped.
    val ownedIds = remember(noble.privilegeIds) {
        noble.privilegeIds.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }
    // Owned privileges first
    val sortedPrivileges = remember(privilegeList, ownedIds) {
        // Sorting by a Boolean in descending order puts true first, and the sort is stable. For
        // example, [a, b, c] with only c owned becomes [c, a, b].
        privilegeList.sortedByDescending { ownedIds.contains(it.id) }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .border(
                1.dp,
                Brush.verticalGradient(listOf(Color(0xFFD5B057), Color(0x00432918))),
                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            )
            .background(sectionColor),
        contentAlignment = Alignment.TopCenter,
    ) {
        // The 150dp bottom padding keeps the last grid row scrollable above the purchase button,
        // which overlays the bottom of the pager at 56dp tall with a 40dp margin.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = 150.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Privilege count
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                NormalImage(
                    modifier = Modifier.size(68.dp, 14.dp),
                    model = titleDecoration,
                    contentScale = ContentScale.Fit,
                )
                // activeCount is the number of parsed ids on the noble, whether or not each id
                // matches a privilege. totalCount is the size of the full privilege list.
                val activeCount = ownedIds.size
                val totalCount = privilegeList.size
                // The resource's positional %1$s and %2$s are turned into the {active} and {total}
                // keys that RichText fills from the map. For example, "%1$s/%2$s" becomes
                // "{active}/{total}", which renders as "2/5". A resource without exactly these
                // tokens shows no numbers.
                RichText(
                    Modifier.padding(horizontal = 20.dp),
                    safeStringResource(R.string.noble_privilege_count_format)
                        .replace("%1\$s", "{active}")
                        .replace("%2\$s", "{total}"),
                    mapOf(
                        "active" to ItemContent.TextContent(activeCount.toString()),
                        "total" to ItemContent.TextContent(totalCount.toString()),
                    ),
                    fontSize = 15.sp,
                    color = Color(0xFFFFDBBE),
                    style = TextStyle(fontWeight = FontWeight.Bold),
                )
                // Mirrored decoration on the right side
                NormalImage(
                    modifier = Modifier
                        .size(68.dp, 14.dp)
                        .graphicsLayer { scaleX = -1f },
                    model = titleDecoration,
                    contentScale = ContentScale.Fit,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Privilege grid - 3 columns
            NoblePrivilegesGrid(
                privileges = sortedPrivileges,
                ownedIds = ownedIds,
                level = level,
                onPrivilegeDetail = onPrivilegeDetail,
            )
        }
    }
}

/**
 * Splits the list into rows of three, recomputed only when the list changes. Every cell has a
 * weight of 1, and a short last row is padded with empty weighted boxes so its cells keep a
 * one-third width. For example, 7 privileges give rows of 3, 3 and 1, and the last row gets 2
 * fillers.
 */
@Composable
private fun NoblePrivilegesGrid(
    privileges: List<NoblePrivilege>,
    ownedIds: List<String>,
    level: Int,
    modifier: Modifier = Modifier,
    onPrivilegeDetail: (String) -> Unit = {},
) {
    val chunked = remember(privileges) { privileges.chunked(3) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        chunked.forEach { chunk ->
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                for (item in chunk) {
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.Center,
                    ) {
                        val isActive = ownedIds.contains(item.id)
                        // The click lambda is remembered per privilege id, so each card gets the
                        // same instance across recompositions.
                        val onClick = remember(item.id) { { onPrivilegeDetail(item.id) } }
                        NoblePrivilegeCard(
                            privilege = item,
                            level = level,
                            isUnlocked = isActive,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = onClick,
                        )
                    }
                }
                // Fill remaining cells if chunk is not full
                repeat(3 - chunk.size) {
                    Box(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * One privilege cell. Clicking opens the detail for both locked and unlocked privileges.
 */
@Composable
private fun NoblePrivilegeCard(
    privilege: NoblePrivilege,
    level: Int,
    isUnlocked: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val title = privilege.title
    // The value from nobleIconSize(level) is used as the image model for the card background.
    val cardBackground = nobleIconSize(level)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.size(48.dp),
            contentAlignment = Alignment.Center,
        ) {
            NormalImage(
                modifier = Modifier.fillMaxSize(),
                model = cardBackground,
                contentScale = ContentScale.Fit,
                grayscale = !isUnlocked,
            )
            // The icon is drawn only when its URL string is non-empty; the background still shows
            // either way.
            if (privilege.icon.isNotEmpty()) {
                NormalImage(
                    modifier = Modifier.size(39.dp),
                    model = privilege.icon,
                    contentDescription = title,
                    contentScale = ContentScale.Fit,
                    crossfade = false,
                    grayscale = !isUnlocked,
                )
            }
            // A locked card greys the background and icon, adds a 40% black overlay with a lock
            // icon, and draws its title at half opacity.
            if (!isUnlocked) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Color.Black.copy(alpha = 0.4f),
                            RoundedCornerShape(24.dp),
                        ),
                )
                NormalImage(
                    modifier = Modifier.size(24.dp),
                    model = R.drawable.icon_lock,
                    contentScale = ContentScale.Fit,
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Because of maxLines = 1, a long title is cut to a single line.
        Text(
            text = title,
            modifier = Modifier.graphicsLayer {
                if (!isUnlocked) {
                    alpha = 0.5f
                }
            },
            color = Color(0xFFFFF9D9),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 12.sp,
            maxLines = 1,
        )
    }
}

/**
 * Badge area of 250dp. The glow is 300dp, and wrapContentSize(unbounded = true) lets it draw past
 * the box instead of being clamped to 250dp.
 */
@Composable
private fun NobleBadge(
    noble: NobleInfo,
    level: Int,
    isPaused: Boolean = false,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.size(250.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Background glow
        NormalImage(
            modifier = Modifier
                .size(300.dp)
                .wrapContentSize(unbounded = true),
            model = R.mipmap.img_noble_badge_glow,
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )

        // Decoration image
        val decoration = nobleDecorationImage(level)
        // A decoration value of 0 means there is no decoration for this level, so nothing is
        // drawn.
        if (decoration != 0) {
            NormalImage(
                modifier = Modifier.size(250.dp),
                model = decoration,
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
        }

        // Badge
        val isSvga = remember(noble.badgeImage) { noble.badgeImage.endsWith(".svga", ignoreCase = true) }
        // A badge ending in ".svga", in any case, is animated and starts only when the page is not
        // paused. Any other badge is a static image.
        if (isSvga) {
            SVGAPlayer(
                Modifier.size(250.dp),
                noble.badgeImage,
                autoStart = !isPaused,
            )
        } else {
            NormalImage(
                modifier = Modifier.size(250.dp),
                model = noble.badgeImage,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                crossfade = false,
            )
        }
    }
}

@Composable
private fun NobleStatusText(
    userNoble: NobleUserNoble?,
    modifier: Modifier = Modifier,
) {
    // A null userNoble or any unlisted status uses the same colour as ACTIVE.
    val textColor = when (userNoble?.status) {
        NobleStatus.ACTIVE -> Color(0xFFFFEDB8)
        NobleStatus.SUSPENDED -> Color(0xFFC0C0C0)
        NobleStatus.EXPIRED -> Color(0xFF808080)
        else -> Color(0xFFFFEDB8)
    }

    // Only ACTIVE shows an expiry line, with an empty time when expireTime is null. Every other
    // case, including no record at all, shows a status string; anything not SUSPENDED or EXPIRED
    // is shown as inactive.
    if (userNoble?.status == NobleStatus.ACTIVE) {
        RichText(
            modifier,
            safeStringResource(R.string.noble_expire_at_format).replace("%1\$s", "{time}"),
            mapOf("time" to ItemContent.TextContent(userNoble.expireTime ?: "")),
            fontSize = 13.sp,
            lineHeight = 13.sp,
            color = textColor,
            style = TextStyle(fontWeight = FontWeight.Medium),
        )
    } else {
        val statusText = safeStringResource(
            when (userNoble?.status) {
                NobleStatus.SUSPENDED -> R.string.noble_status_suspended
                NobleStatus.EXPIRED -> R.string.noble_status_expired
                else -> R.string.noble_status_inactive
            },
        )
        Text(
            text = statusText,
            modifier = modifier,
            color = textColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 13.sp,
        )
    }
}

/**
 * Titles of the neighbouring levels, using the 1-based level from the pager. The previous title is
 * at index level - 2 and the next at index level, and the two guards keep both indices in range.
 * For example, with 5 nobles, level 1 shows only index 1 and level 5 shows only index 3.
 */
@Composable
private fun NobleHeaderLabels(
    level: Int,
    nobleList: List<NobleInfo>,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.height(67.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The ribbon is stretched to the full width and the 67dp height.
        NormalImage(
            modifier = Modifier.fillMaxSize(),
            model = R.mipmap.img_noble_video_ribbon,
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
        )
        // Previous level on the left
        if (level > 1) {
            // A horizontal bias of -0.76 places the previous title toward the left; the next title
            // mirrors it at 0.76. Both sit below centre at a vertical bias of 0.3.
            Text(
                text = nobleList[level - 2].title,
                modifier = Modifier.align(BiasAlignment(-0.76f, 0.3f)),
                color = Color(0xFFFFB355),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // Next level on the right
        if (level < nobleList.size) {
            Text(
                text = nobleList[level].title,
                modifier = Modifier.align(BiasAlignment(0.76f, 0.3f)),
                color = Color(0xFFFFB355),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
