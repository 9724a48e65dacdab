/*
 * Shows the new-anchor room list as a two-column paging grid driven by a view model's state. The
 * state flow is collected with lifecycle awareness. Its loading, empty, error and refreshing
 * values feed a container that wraps the grid, and pull-to-refresh calls refreshRooms. While more
 * pages remain, a full-width footer item calls loadMoreRooms when it is composed, so scrolling to
 * the end requests the next page.
 */
package ui.screen.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse
import com.dratera.biubiuclubchat.viewmodel.home.NewAnchorViewModel
import ui.components.BiuContainer
import ui.components.PopularRoomItem
import ui.components.TrackPageView
import ui.components.uniqueKey

@Composable
fun NewAnchorTabContent(
    viewModel: NewAnchorViewModel = hiltViewModel(),
    onRoomClick: (PopularRoomResponse) -> Unit = {}
) {
    // 埋点：页面浏览
    TrackPageView("home_new_anchor", "新主播")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    
    // Loading and error screens replace the grid only while no rooms are held, so a refresh that
    // is running or has failed leaves the existing rooms visible.
    BiuContainer(
        modifier = Modifier.fillMaxSize(),
        isLoading = uiState.isLoading && uiState.rooms.isEmpty(),
        isEmpty = !uiState.isLoading && uiState.rooms.isEmpty() && uiState.error == null,
        errorState = if (uiState.rooms.isEmpty() && uiState.error != null) {
            // The assertion cannot fail because this branch is taken only when error is non-null
            // in the same state snapshot.
            ErrorState.unknown(uiState.error!!)
        } else null,
        emptyMessage = R.string.empty_no_rooms,
        isRefreshing = uiState.isRefreshing,
        onRefresh = { viewModel.refreshRooms() },
        enableRefresh = true  // 开启下拉刷新
    ) {
        val gridState = rememberLazyGridState()
        
        // 检测是否还能继续向下滑动
        val canScrollForward by remember {
            derivedStateOf {
                gridState.canScrollForward
            }
        }
        
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(
                start = 8.dp,
                end = 8.dp,
                top = 8.dp,
                bottom = 16.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            itemsIndexed(
                items = uiState.rooms,
                key = { index, room -> uniqueKey(room.roomId, index) },
                span = { _, _ -> GridItemSpan(1) }
            ) { index, room ->
                PopularRoomItem(
                    room = room,
                    onClick = { onRoomClick(room) }
                )
            }
        

            // 加载更多指示器 - 滑到此项时触发加载
            if (uiState.hasMore && uiState.rooms.isNotEmpty()) {
                // Spanning both columns puts the footer alone on its own row below the last pair
                // of rooms.
                item(span = { GridItemSpan(2) }) {
                    // Keyed on Unit, the effect runs once each time the footer enters composition.
                    // When the footer scrolls out and back in after a page loads, the next page is
                    // requested again.
                    LaunchedEffect(Unit) {
                        viewModel.loadMoreRooms()
                    }

                    // 显示更多加载状态
                    if (uiState.isLoadingMore) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
            }
        }
    }
}
