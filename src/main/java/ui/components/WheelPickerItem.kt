/*
 * Renders one row of a wheel-style list as a fixed-height clickable box with centered text. Text
 * weight and color mark the selected index. Tapping a row reports its index through onSelect, then
 * launches a jump of the shared LazyListState to that row. The highlight comes from the
 * constructor's selectedIndex, so it shows a new choice only once a new instance is built with the
 * updated value.
 */
package ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class WheelPickerItem(
    private val padding: Float,
    private val items: List<String>,
    private val onSelect: (Int) -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val selectedIndex: Int
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The padding value is used as the row height, so 40f gives 40.dp rows.
        val mod = Modifier.fillMaxWidth().height(padding.dp)
        // Keyed on every captured input, so the click lambda is rebuilt only when one changes;
        // selectedIndex is not captured.
        val onClick = remember(items, index, onSelect, scope, listState) {
            { scrollToItem(index, items, onSelect, scope, listState) }
        }
        Box(
            modifier = mod.clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // The selected row gets bold text and the first color constant; every other row gets
            // normal weight and the second.
            Text(
                text = items[index],
                color = Color(if (index == selectedIndex) 4280361249L else 4288256409L),
                fontSize = 14.sp,
                fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    }

    // Selects the tapped item and scrolls the list to it.
    private fun scrollToItem(
        index: Int,
        list: List<String>,
        onSelect: (Int) -> Unit,
        scope: CoroutineScope,
        listState: LazyListState
    ) {
        // An index at or past the list size does nothing: no callback and no scroll.
        if (index < list.size) {
            // onSelect runs synchronously, before the scroll is handed to scope.
            onSelect(index)
            // Launching in scope lets the click return at once, without waiting for the jump.
            scope.launch { listState.scrollToItem(index) }
        }
    }
}
