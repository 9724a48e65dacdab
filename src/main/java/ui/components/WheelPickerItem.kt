package ui.components

import Hd.M_2
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.v1_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import j0.f0_2
import j0.i_2
import ui.unit.w_2

internal class WheelPickerItem(
    private val padding: Float,
    private val items: List<String>,
    private val onSelect: (Int) -> Unit,
    private val scope: M_2,
    private val listState: f0_2,
    private val selectedIndex: Int
) {
    @Composable
    operator fun invoke(itemScope: i_2, i: Int) {
        val mod = v1_2.i(v1_2.h(Modifier), padding)
        // Keyed on every captured value, so the handler is rebuilt when any of them changes;
        // padding and selectedIndex stay out because it does not read them.
        val onClick = remember(items, i, onSelect, scope, listState) {
            { scrollToItem(i, items, onSelect, scope, listState) }
        }
        Box(
            modifier = mod.clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = items[i],
                color = Color(if (i == selectedIndex) 4280361249L else 4288256409L),
                fontSize = w_2.h(14),
                fontWeight = if (i == selectedIndex) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    }

    // Selects the tapped item and scrolls the list to it.
    private fun scrollToItem(
        i: Int,
        list: List<String>,
        onSelect: (Int) -> Unit,
        scope: M_2,
        listState: f0_2
    ) {
        // Indices at or past list.size are ignored: neither onSelect nor the scoped call runs.
        if (i < list.size) {
            // onSelect runs synchronously, before the listState.r call is handed to scope.
            onSelect(i)
            Hd.i_2.d(scope) { listState.r(i) }
        }
    }
}
