/*
 * Renders the music row for one lazy list index. The row is marked selected when its id equals the
 * selected item's id, and marked playing when its id is in selectedIds. Both click callbacks
 * receive that row's item.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dratera.biubiuclubchat.data.response.stream.MusicItem

internal class MusicItemContent(
    private val musics: List<MusicItem>,
    private val selectedItem: MusicItem?,
    private val selectedIds: Set<String>,
    private val onItemClick: (MusicItem) -> Any?,
    private val onItemAction: (MusicItem) -> Any?
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = musics[index]
        val selected = item.id == selectedItem?.id
        val isPlaying = selectedIds.contains(item.id)
        MusicItemRow(
            item = item,
            selected = selected,
            isPlaying = isPlaying,
            onClick = { onItemClick(item) },
            onAction = { onItemAction(item) }
        )
    }
}
