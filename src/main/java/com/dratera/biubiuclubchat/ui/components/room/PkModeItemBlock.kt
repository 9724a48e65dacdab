/*
 * Draws one PK template option, picked by index from the given list, and keeps a single shared
 * selection: a click stores this item in selectedItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.dratera.biubiuclubchat.data.response.stream.PkTemplateItem

class PkModeItemBlock(
    private val  items: List<PkTemplateItem>,
    private val enabled: Boolean,
    private val selectedItem: MutableState<PkTemplateItem?>
)  {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val item = items[index]
        // Selection matches on categoryId only, so items sharing an id all appear selected.
        val isSelected = selectedItem.value?.categoryId == item.categoryId
        PkModeItem(item,isSelected,enabled,{
            selectedItem.value = item
        })
    }
}
