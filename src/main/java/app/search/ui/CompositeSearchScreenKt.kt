/*
 * Builds the composite search screen, where typed queries and tapped history keywords are sent out
 * as search intents, above a two-column grid of paged popular rooms. CompositeSearchRoute collects
 * the view model's UI state, its paged popular rooms and its one-shot effects, and hands them to
 * the stateless CompositeSearchScreen. Every user action comes back as a SearchIntent through a
 * single onIntent callback. The route sends OpenRoom to RoomNavigator and every other intent to
 * the view model. Effects either show a toast or forward a submitted query to onOpenSearchResults.
 */
package app.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.hilt.RoomNavigator
import app.search.CompositeSearchState
import app.search.SearchEffect
import app.search.SearchIntent
import app.search.SearchViewModel
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse
import com.dratera.biubiuclubchat.viewmodel.room.StreamOpenSource
import com.blankj.utilcode.util.ToastUtils
import ui.components.BiuContainer
import ui.components.CustomSearchBar
import ui.components.CustomTopBar
import ui.components.CustomTopBarIcon
import ui.components.PopularRoomItem
import ui.components.TrackPageView
import ui.components.keyProvider

/**
 * Connects the view model to the stateless screen and keeps navigation side effects here. The two
 * callbacks default to no-op functions, so the route can be placed without wiring them.
 */
@Composable
fun CompositeSearchRoute(
    viewModel: SearchViewModel = hiltViewModel(),
    onBack: () -> Unit = ::noOpAction,
    onOpenSearchResults: (String) -> Unit = ::noOpStringAction,
) {
    // Kept as a State rather than read here, so unwrapUiState reads .value at the
    // CompositeSearchScreen call and each new state recomposes the screen.
    val it = viewModel.uiState.collectAsStateWithLifecycle()
    val popularRooms = viewModel.popularRooms.collectAsLazyPagingItems()
    // Captured once so the room-opening branch below can hand a Context to RoomNavigator.
    val context = LocalContext.current
    // Keyed on Unit, this collector starts once and runs until the route leaves composition. It
    // keeps the onOpenSearchResults captured at that start.
    LaunchedEffect(Unit) {
        // Effects other than ShowToast and QuerySubmitted are received and dropped.
        viewModel.uiEffect.collect { effect ->
            if (effect is SearchEffect.ShowToast) {
                ToastUtils.showShort(effect.message)
            } else if (effect is SearchEffect.QuerySubmitted) {
                onOpenSearchResults(effect.query)
            }
        }
    }
    CompositeSearchScreen(
        unwrapUiState(it),
        popularRooms,
        { searchIntent ->
            // Opening a room is handled by navigation; everything else goes to the view model.
            if (searchIntent is SearchIntent.OpenRoom) {
                RoomNavigator.openRoomRequest(context, searchIntent.source)
            } else {
                viewModel.dispatch(searchIntent)
            }
        },
        onBack
    )
}

/**
 * Reads the current value of the collected state at the call site.
 */
private fun unwrapUiState(uiState: State<CompositeSearchState>): CompositeSearchState {
    return uiState.value
}

private fun noOpAction() {
}

private fun noOpStringAction(it: String) {
}

/**
 * Stateless screen that holds no state of its own and reports user actions through onIntent and
 * onBack. The caller decides what each intent does.
 */
@Composable
fun CompositeSearchScreen(
    uiState: CompositeSearchState,
    popularRooms: LazyPagingItems<PopularRoomResponse>,
    onIntent: (SearchIntent) -> Unit,
    onBack: () -> Unit
) {
    TrackPageView("composite_search", "综合搜索")
    // Only the refresh load state drives these flags, so append loads while scrolling do not
    // change them.
    val refresh = popularRooms.loadState.refresh
    val isLoading = refresh is LoadState.Loading
    // Null unless refresh failed, and also null when the error carries no message.
    val message = (refresh as? LoadState.Error)?.error?.message
    // For example, a failed refresh with 0 items passes its message on and sets showEmptyState to
    // false. A failed refresh with 5 cached items passes null, so the grid stays visible. A
    // refresh still loading with 0 items gives isLoading true and showEmptyState false.
    val isEmpty = popularRooms.itemCount == 0
    Scaffold(
        topBar = {
            CustomTopBar(leadingContent = {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CustomTopBarIcon(R.drawable.icon_back, onClick = onBack)
                    // onSearch sends the uiState.searchQuery of the current composition, which is
                    // the text shown in the field.
                    CustomSearchBar(
                        uiState.searchQuery,
                        { onIntent(SearchIntent.UpdateQuery(it)) },
                        placeholder = safeStringResource(R.string.search_placeholder),
                        onSearch = { onIntent(SearchIntent.Search(uiState.searchQuery)) }
                    )
                }
            })
        },
        containerColor = Color.White
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            CompositeSearchContentBody(
                uiState,
                popularRooms,
                isLoading,
                if (isEmpty) message else null,
                isEmpty && !isLoading && message == null,
                onIntent
            )
        }
    }
}

@Composable
private fun CompositeSearchContentBody(
    uiState: CompositeSearchState,
    popularRooms: LazyPagingItems<PopularRoomResponse>,
    isLoading: Boolean,
    errorMessage: String?,
    showEmptyState: Boolean,
    onIntent: (SearchIntent) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The whole history block, header included, is left out when there is no history.
        if (uiState.searchHistory.isNotEmpty()) {
            SearchHistorySection(
                uiState.searchHistory,
                { onIntent(SearchIntent.ClearHistory) },
                {
                    // The keyword is sent inside Search itself rather than read from
                    // uiState.searchQuery, which would still hold the old text during this click.
                    // UpdateQuery is dispatched first.
                    onIntent(SearchIntent.UpdateQuery(it))
                    onIntent(SearchIntent.Search(it))
                },
                { onIntent(SearchIntent.DeleteHistory(it)) }
            )
        }
        Text(
            safeStringResource(R.string.popular_rooms),
            modifier = Modifier.padding(16.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        // The loading state is shown only when nothing is on screen yet, so a refresh over
        // existing rooms keeps the grid visible.
        val isInitialLoading: Boolean = isLoading && popularRooms.itemCount == 0
        // The nullable message is wrapped in the ErrorState type that BiuContainer takes.
        val errorState = if (errorMessage != null) ErrorState(errorMessage) else null
        BiuContainer(
            Modifier.fillMaxSize(),
            isInitialLoading,
            showEmptyState,
            errorState,
            onRetry = { popularRooms.retry() }
        ) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Item keys are built from each room's roomId through keyProvider.
                items(
                    count = popularRooms.itemCount,
                    key = popularRooms.keyProvider { it.roomId }
                ) { index ->
                    val room = popularRooms[index]
                    // Reading popularRooms[index] can return null for a slot that has not loaded
                    // yet. That slot is left blank, and the read also signals paging that this
                    // index was reached.
                    if (room != null) {
                        PopularRoomItem(
                            room,
                            onClick = {
                                onIntent(SearchIntent.OpenRoom(StreamOpenSource.ByRoomIdSource(room.roomId)))
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows a header with a clear action, then history keywords as wrapping chips. A tap on a chip
 * reports that keyword through onItemClick.
 */
@Composable
private fun SearchHistorySection(
    history: List<String>,
    onClear: () -> Unit,
    onItemClick: (String) -> Unit,
    // Accepted from the caller but not bound to any control here.
    onDelete: (String) -> Unit
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                safeStringResource(R.string.search_history),
                fontWeight = FontWeight.Bold
            )
            // The weighted spacer pushes the clear label to the far end of the row.
            Spacer(Modifier.weight(1f))
            Text(
                safeStringResource(R.string.cd_clear),
                modifier = Modifier.clickable { onClear() },
                color = Color.Gray
            )
        }
        FlowRow(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // At most the first 10 keywords are drawn. Any later entries stay in the list but are
            // not shown.
            for (keyword in history.take(10)) {
                // clip comes before background so the tint takes the rounded shape. clickable
                // comes before padding so the padding is part of the tap area.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.LightGray.copy(alpha = 0.3f))
                        .clickable { onItemClick(keyword) }
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                ) {
                    Text(keyword, fontSize = 14.sp)
                }
            }
        }
    }
}
