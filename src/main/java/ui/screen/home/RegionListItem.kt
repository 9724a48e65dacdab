/*
 * Draws one region chip in a lazy list. It looks up the config by index and marks it selected when
 * its code matches the selected config's code. It passes a remembered click handler and a scroll
 * flag to RegionChip.
 */
package ui.screen.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.dratera.biubiuclubchat.data.model.RegionConfig
import ui.home.components.RegionChip

class RegionListItem(
    private val configs: List<RegionConfig>,
    private val selectedConfig: RegionConfig?,
    private val onSelected: (RegionConfig) -> Unit,
    private val listState: LazyListState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val config = configs[index]
        // The value is recomputed only when canScrollBackward changes, so scrolling within the
        // same state does not recompose this item.
        val scrolled by remember { derivedStateOf(RegionSelectedCheck(listState)) }
        val isSelected = config.code == selectedConfig?.code
        // The handler is rebuilt only when onSelected or config changes.
        val onClick = remember(onSelected, config) { RegionChipAction(onSelected, config) }
        RegionChip(config, isSelected, onClick, scrolled)
    }
}
