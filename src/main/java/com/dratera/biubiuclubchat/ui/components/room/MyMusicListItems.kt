/*
 * Draws one row of the user's own paged music list, then a light grey divider. It compares the
 * item with the current track to get the playing flags, and passes them with primary and secondary
 * click callbacks to renderMyMusicItemRow.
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

internal class MyMusicListItems(
    private val items: LazyPagingItems<MusicItem>,
    private val musicState: MusicPlayState,
    private val onMyMusicPrimaryClick: (MusicItem) -> Unit,
    private val onMyMusicSecondaryClick: (MusicItem) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Placeholders that are still loading return null, so the row and divider are skipped.
        val item = items[index] ?: return
        val isCurrentPlayingMusic = musicState.currentMusic?.musicId == item.musicId
        // The track only counts as playing if it is the current track and the player reports
        // playing.
        val isPlaying = isCurrentPlayingMusic && musicState.isPlaying

        // Keyed on the callback and the item, so the same lambda is reused across recompositions
        // until either one changes.
        val handleMyMusicPrimaryClick = remember(onMyMusicPrimaryClick, item) {
            {
                onMyMusicPrimaryClick(item)
            }
        }

        val handleMyMusicSecondaryClick = remember(onMyMusicSecondaryClick, item) {
            {
                onMyMusicSecondaryClick(item)
            }
        }

        renderMyMusicItemRow(
            item,
            isCurrentPlayingMusic,
            isPlaying,
            handleMyMusicPrimaryClick,
            handleMyMusicSecondaryClick
        )
        HorizontalDivider(color = Color(0xFFF5F5F5))
    }
}
