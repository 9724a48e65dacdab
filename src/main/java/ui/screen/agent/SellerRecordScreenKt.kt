/*
 * Builds the seller record page from the view model's UI state and two paged record streams, then
 * passes them to the content composable. A two-page pager and the state's selectedTab are kept in
 * step both ways: swiping the pager calls selectTab, and a new selectedTab scrolls the pager. A
 * month-based date filter sheet appears while the state's showDatePicker flag is set, and it
 * writes the chosen range back through the view model.
 */
package ui.screen.agent

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.seller.SellerRecordScreenContent
import com.dratera.biubiuclubchat.viewmodel.agent.AgentViewModel3
import kotlinx.coroutines.launch
import ui.components.DateUnit
import ui.components.RecordDateFilterBottomSheet
import ui.components.TrackPageView

/**
 * 卖家记录页面
 */
@Composable
fun SellerRecordScreen(
    viewModel: AgentViewModel3 = hiltViewModel(),
    onBackClick: () -> Unit = {},
    onMessageClick: (String) -> Unit = {}
) {
    TrackPageView(
        pageName = "seller_record",
        pageTitle = "卖家记录"
    )

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    // The page count is fixed at 2, and initialPage is read only when the pager state is first
    // created. Later tab changes reach the pager only through the two effects below.
    val pagerState = rememberPagerState(
        initialPage = uiState.selectedTab,
        pageCount = { 2 }
    )

    // Pager 状态同步
    LaunchedEffect(pagerState.currentPage) {
        // Each effect acts only when the pager and selectedTab differ. For example, a swipe to
        // page 1 calls selectTab(1). The second effect then finds both at 1 and does nothing, so
        // the two effects do not loop.
        if (uiState.selectedTab != pagerState.currentPage) {
            viewModel.selectTab(pagerState.currentPage)
        }
    }
    LaunchedEffect(uiState.selectedTab) {
        if (pagerState.currentPage != uiState.selectedTab) {
            pagerState.animateScrollToPage(uiState.selectedTab)
        }
    }

    // 初始化分页数据（从 viewModel 获取）
    val chargePagingItems = viewModel.chargePagingData.collectAsLazyPagingItems()
    // Both paging streams are collected on every composition, whichever tab is showing, so
    // switching pages does not restart collection.
    val transferPagingItems = viewModel.transferPagingData.collectAsLazyPagingItems()

    // 调用内容版本
    SellerRecordScreenContent(
        uiState = uiState,
        pagerState = pagerState,
        chargePagingItems = chargePagingItems,
        transferPagingItems = transferPagingItems,
        viewModel = viewModel,
        onBack = onBackClick,
        onUserIdClicked = onMessageClick,
        onTabSelected = { index ->
            viewModel.selectTab(index)
            coroutineScope.launch { pagerState.animateScrollToPage(index) }
        }
    )

    // 日期选择器半屏对话框（卖家记录默认月度选择）
    if (uiState.showDatePicker) {
        // When the selected range is the "all" range, the sheet gets an empty start date instead
        // of that range's startDate.
        RecordDateFilterBottomSheet(
            startDate = if (uiState.selectedDateRange.isAll) "" else uiState.selectedDateRange.startDate,
            onDismiss = { viewModel.hideDatePicker() },
            onConfirm = { dateRange -> viewModel.selectDateRange(dateRange) },
            dateUnit = DateUnit.MONTH
        )
    }
}
