/*
 * Holds one shared composable lambda for lazy list items that puts a fixed 16 dp horizontal gap,
 * created once inside the object.
 */
package ui.components.wallet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object CountryPickerSingletons {
    val spacerLambda: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.width(16.dp)) }
}
