/*
 * Connects the agent user list to its ViewModel and renders it. The route collects UI state and
 * paged rows, and turns ViewModel effect events into contact opening, user page navigation or a
 * result handed back to the caller. It keeps the picker and dialog visibility flags locally and
 * bundles every user action into one callbacks object. The stateless screen builds the top bar,
 * the optional tab row, the paged list and the region picker sheet from that state.
 */
package ui.screen.agent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.response.agent.ChildListItemResponse
import com.dratera.biubiuclubchat.viewmodel.agent.AgentUserListUiState
import com.dratera.biubiuclubchat.viewmodel.agent.AgentUserListViewModel
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import app.ui.theme.getCustom
import ui.components.BiuContainer
import ui.components.BiuTabRow
import ui.components.CustomTopBar
import ui.components.DisplayMode
import ui.components.TrackPageView
import app.ui.seller.SellerLevelDialog
import com.google.gson.Gson
import kotlinx.coroutines.flow.flowOf

/**
 * Holds the ViewModel, observes its flows and owns the local flags for the region picker, image
 * preview and seller level dialog.
 */
@Composable
fun AgentUserListRoute(
    onBack: () -> Unit,
    onFinishWithResult: (String) -> Unit,
    viewModel: AgentUserListViewModel = hiltViewModel()
) {
    // The context is captured here so the event handlers can open a contact or start the user page
    // activity.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // 页面埋点
    TrackPageView(pageId = "agent_user_list", pageName = "agent_user_list")
    
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val pagingItems = viewModel.pagingData.collectAsLazyPagingItems()
    
    // These flags are only remembered in composition, not saved, so they reset whenever this
    // composable leaves composition.
    var showRegionPicker by remember { mutableStateOf(false) }
    var imagePreviewUrl by remember { mutableStateOf<String?>(null) }
    var showSellerLevelDialog by remember { mutableStateOf(false) }

    // Handle one-time events
    LaunchedEffect(viewModel, lifecycleOwner.lifecycle) {
        // Events are collected only while the lifecycle is at least STARTED. The effect restarts
        // if the ViewModel or lifecycle instance changes.
        viewModel.effect
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { event ->
                when (event) {
                    is com.dratera.biubiuclubchat.viewmodel.agent.AgentEvent.OpenContact -> {
                        com.dratera.biubiuclubchat.utils.ContactOpener.openContact(
                            context,
                            event.contactId,
                            event.contactAccount
                        )
                    }
                    is com.dratera.biubiuclubchat.viewmodel.agent.AgentEvent.NavigateToUserPage -> {
                        com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity.start(context, event.userId)
                    }
                    is com.dratera.biubiuclubchat.viewmodel.agent.AgentEvent.FinishWithSelectedUser -> {
                        // The caller receives the JSON string that was produced when the row was
                        // clicked.
                        onFinishWithResult(event.itemJson)
                    }
                }
            }
    }

    AgentUserListScreen(
        uiState = uiState,
        pagingItems = pagingItems,
        showRegionPicker = showRegionPicker,
        callbacks = PayrollGrabCallbacks(
            onBack = onBack,
            onRefresh = { viewModel.refresh() },
            onTabSelected = { viewModel.selectTab(it) },
            onRegionSelected = { region ->
                viewModel.selectCountry(region.code.takeIf { it.isNotBlank() })
                showRegionPicker = false
            },
            onUserClick = { viewModel.userItemClicked(Gson().toJson(it)) },
            onAvatarClick = { viewModel.avatarClicked(it) },
            onContactClick = { userId, account ->
                viewModel.contactClicked(userId, account)
            },
            onLevelClick = { showSellerLevelDialog = true },
            onPreviewClick = { imagePreviewUrl = it },
            onRegionFilterClick = { showRegionPicker = true },
            onRegionPickerDismiss = { showRegionPicker = false },
            onRegionRefresh = { viewModel.loadRegions() }
        )
    )

    // The preview dialog exists only while a URL is set, and dismissing it clears the URL.
    imagePreviewUrl?.let { url ->
        ui.components.ImagePreviewDialog(
            images = listOf(url),
            initialIndex = 0,
            onDismiss = { imagePreviewUrl = null }
        )
    }

    // The dialog reads the level info from current UI state each time it is shown, so it reflects
    // the latest loaded value.
    if (showSellerLevelDialog) {
        SellerLevelDialog(
            level = uiState.sellerLevelInfo,
            onDismiss = { showSellerLevelDialog = false }
        )
    }

}

/**
 * Stateless rendering. Every user action goes through callbacks, and picker visibility is passed
 * in from the caller.
 */
@Composable
fun AgentUserListScreen(
    uiState: AgentUserListUiState,
    pagingItems: androidx.paging.compose.LazyPagingItems<ChildListItemResponse>,
    showRegionPicker: Boolean,
    callbacks: PayrollGrabCallbacks
) {
    val defaultRegionTitle = safeStringResource(R.string.global)
    val allString = safeStringResource(R.string.wallet_all)
    // The title falls back to the global label in two cases: when no country is selected (null or
    // blank), and when the selected code matches no loaded region. It is recomputed only when the
    // selection, the regions or the label changes.
    val selectedRegionTitle = remember(uiState.selectedCountry, uiState.regions, defaultRegionTitle) {
        val selectedCode = uiState.selectedCountry
        if (selectedCode.isNullOrBlank()) {
            defaultRegionTitle
        } else {
            uiState.regions.find { it.code == uiState.selectedCountry }?.title ?: defaultRegionTitle
        }
    }

    Scaffold(
        containerColor = MaterialTheme.colorScheme.getCustom().background,
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.certified_agent),
                onBack = callbacks.onBack,
                actions = { AgentTopBarTitle(callbacks, selectedRegionTitle) }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // The tab row is hidden entirely when there are no tabs. Tabs without a display name
            // show the "all" label.
            if (uiState.tabs.isNotEmpty()) {
                BiuTabRow(
                    selectedTabIndex = uiState.selectedTabIndex,
                    tabs = uiState.tabs.map { it.displayName ?: allString },
                    onTabClick = { index -> uiState.tabs.getOrNull(index)?.let { callbacks.onTabSelected(it) } },
                    modifier = Modifier.fillMaxWidth()
                )
            }

            BiuContainer(
                lazyPagingItems = pagingItems,
                modifier = Modifier.fillMaxSize(),
                emptyTextRes = R.string.agent_user_list_empty,
                onRefreshed = callbacks.onRefresh
            ) { listItems ->
                AgentListContent(
                    items = listItems,
                    uiState = uiState,
                    onUserClick = if (uiState.agentType == AgentType.PAYROLL) callbacks.onUserClick else null,
                    allowAvatarClick = uiState.agentType == AgentType.SELLER,
                    callbacks = callbacks
                )
            }
        }
    }

    // Region picker bottom sheet (chip display mode)
    if (showRegionPicker) {
        // 构建带"全局"选项的地区列表
        val regionsWithAll = remember(uiState.regions, defaultRegionTitle) {
            // A synthetic entry with an empty code is put first so the picker can offer the global
            // option. onRegionSelected maps that empty code back to a null country.
            listOf(
                com.dratera.biubiuclubchat.data.model.RegionConfig(
                    code = "",
                    title = defaultRegionTitle
                )
            ) + uiState.regions
        }
        // A null selection is passed as "", so the synthetic global entry shows as selected.
        ui.components.RegionPickerBottomSheet(
            regions = regionsWithAll,
            selectedRegionCode = uiState.selectedCountry ?: "",
            isLoading = uiState.isLoadingRegions,
            onDismiss = callbacks.onRegionPickerDismiss,
            onSelect = callbacks.onRegionSelected,
            onRefresh = callbacks.onRegionRefresh,
            displayMode = DisplayMode.CHIP
        )
    }
}

/**
 * Preview of a SELLER screen with no rows and no-op callbacks.
 */
@Preview(showBackground = true)
@Composable
private fun AgentUserListScreenPreview() {
    BiuTheme {
        AgentUserListScreen(
            uiState = AgentUserListUiState(agentType = AgentType.SELLER),
            pagingItems = emptyPagingItemsForPreview(),
            showRegionPicker = false,
            callbacks = PayrollGrabCallbacks(
                onBack = {},
                onRefresh = {},
                onTabSelected = {},
                onRegionSelected = {},
                onUserClick = {},
                onAvatarClick = {},
                onContactClick = { _, _ -> },
                onLevelClick = {},
                onPreviewClick = {},
                onRegionFilterClick = {},
                onRegionPickerDismiss = {},
                onRegionRefresh = {}
            )
        )
    }
}

@Composable
private fun emptyPagingItemsForPreview(): LazyPagingItems<ChildListItemResponse> {
    // The flow is remembered so recomposition reuses the same instance instead of starting a new
    // collection each time.
    val emptyFlow = remember { flowOf(PagingData.empty<ChildListItemResponse>()) }
    return emptyFlow.collectAsLazyPagingItems()
}
