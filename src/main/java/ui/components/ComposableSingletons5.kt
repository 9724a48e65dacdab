/*
 * Holds one shared composable lambda that renders CustomSearchBar with its own local text state.
 */
package ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletons5 {

    val customSearchBarLambda: @Composable () -> Unit = @Composable {
        // The text is remembered across recompositions, and the second argument writes each new
        // value back into it.
        val query = remember { mutableStateOf("") }
        CustomSearchBar(
            query.value,
            { query.value = it },
            Modifier.padding(16.dp),
            "搜索..."
        )
    }
}
