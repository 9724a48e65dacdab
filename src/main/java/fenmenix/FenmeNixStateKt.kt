/*
 * Creates one FenmeNixState per composition on its coroutine scope. Later items arguments are not
 * passed in, so updateItems must be called.
 */
package fenmenix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

@Composable
fun <T> rememberFenmeNixState(items: List<T>, visibleCount: Int = 5): FenmeNixState<T> {
    val scope = rememberCoroutineScope()
    return remember { FenmeNixState(items, scope, visibleCount) }
}
