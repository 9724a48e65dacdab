/*
 * Builds the item lambda for a picker's lazy list. Each row is a full-width, fixed-height
 * clickable box whose click reports its index and then scrolls the list to that item. The click
 * handler is remembered per `onItemSelected`, index, scope and list state. The `selectedIndex`
 * captured when the lambda is built makes that row dark and bold; every other row is grey with
 * normal weight.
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Content of a picker item: selects the item on click and scrolls the list to it
fun WheelPickerItemContent(
    itemHeight: Dp,
    onItemSelected: (Int) -> Unit,
    scope: CoroutineScope,
    listState: LazyListState,
    items: List<String>,
    selectedIndex: Int
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val click = remember(onItemSelected, index, scope, listState) {
        {
            // The callback runs synchronously, before the scroll coroutine is launched.
            onItemSelected(index)
            // `onClick` cannot suspend, so the scroll is launched in the caller's scope and the
            // click returns at once.
            scope.launch {
                ScrollToItem(listState, index)
            }
            // The explicit `Unit` makes the lambda's type `() -> Unit` rather than returning the
            // launched `Job`, which is what `clickable` expects.
            Unit
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(itemHeight)
            .clickable(onClick = click),
        contentAlignment = Alignment.Center
    ) {
        // `index` must lie within `items`; otherwise `items[index]` throws
        // `IndexOutOfBoundsException`.
        Text(
            text = items[index],
            color = Color(if (index == selectedIndex) 0xFF212121 else 0xFF999999),
            fontSize = 14.sp,
            fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
