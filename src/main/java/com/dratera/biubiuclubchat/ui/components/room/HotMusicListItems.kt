/*
 * Draws one row of the paged hot-music list, then a light grey divider. It derives current-track,
 * playing, favourite and deletable flags for the item and passes them with a click callback to
 * renderHotMusicItemRow.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.data.response.stream.MusicItem
import com.dratera.biubiuclubchat.manager.MusicPlayState

internal class HotMusicListItems(
    private val items: LazyPagingItems<MusicItem>,
    private val musicState: MusicPlayState,
    private val favoriteIds: Set<String>,
    private val onMusicClicked: (MusicItem) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // A null entry is a placeholder that has not loaded yet, so neither the row nor the
        // divider is drawn for it.
        val item = items[index] ?: return
        val isCurrentPlayingMusic = musicState.currentMusic?.musicId == item.musicId
        val isPlaying = isCurrentPlayingMusic && musicState.isPlaying
        // Favourites are matched on item.id, while the current track is matched on musicId.
        val isFav = favoriteIds.contains(item.id)
        // Only the value 1 allows deletion; 0 or any other value does not.
        val isCanDeleteMusic = item.isMyMusic == 1

        val handleClick = remember(onMusicClicked, item) {
            {
                onMusicClicked(item)
            }
        }

        renderHotMusicItemRow(
            item,
            isCanDeleteMusic,
            isCurrentPlayingMusic,
            isPlaying,
            isFav,
            handleClick
        )
        HorizontalDivider(color = Color(0xFFF5F5F5))
    }
}
