package ui.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The app's search bar: a [CapsuleSearchField] holding [query]; the keyboard's search action
 * calls [onSearch] with the current text.
 */
@Composable
fun CustomSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "Search",
    onSearch: ((String) -> Unit)? = null,
) {
    CapsuleSearchField(
        modifier = modifier,
        value = query,
        onValueChange = onQueryChange,
        placeholder = placeholder,
        keyboardActions = onSearch?.let { search -> KeyboardActions(onSearch = { search(query) }) }
    )
}
