/*
 * Chooses what each music pager page shows: page 0 shows the hot list with its keywords, and page
 * 1 shows the user's own list with its keywords. Paging data, play state, UI state and callbacks
 * all come in through the constructor, so the pager only passes the page index.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.data.response.stream.MusicItem
import com.dratera.biubiuclubchat.manager.MusicPlayState
import com.dratera.biubiuclubchat.viewmodel.room.RoomMusicUiState

internal class RoomMusicPagerContent(
    private val hotItems: LazyPagingItems<MusicItem>,
    private val musicState: MusicPlayState,
    private val uiState: RoomMusicUiState,
    private val onHotMusicClicked: (MusicItem) -> Unit,
    private val onHotKeywordClicked: (MusicItem) -> Unit,
    private val myItems: LazyPagingItems<MusicItem>,
    private val onMyPrimaryClicked: (MusicItem) -> Unit,
    private val onMySecondaryClicked: (MusicItem) -> Unit,
    private val onMyKeywordClicked: (MusicItem) -> Unit,
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Any page index other than 0 or 1 draws nothing.
        when (page) {
            // Only the hot list receives loadingMusicIds from the UI state.
            0 -> renderHotMusicList(
                hotItems, musicState, uiState.loadingMusicIds,
                uiState.hotKeywords,
                onHotMusicClicked,
                onHotKeywordClicked
            )

            1 -> renderMyMusicList(
                myItems, musicState,
                uiState.myKeywords,
                onMyPrimaryClicked,
                onMySecondaryClicked,
                onMyKeywordClicked
            )
        }
    }
}
