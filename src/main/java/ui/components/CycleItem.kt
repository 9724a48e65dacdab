package ui.components

import androidx.compose.runtime.Composable

/**
 * An entry of a cycle selector: its label, and the title shown for it, which is the label
 * unless an implementation says otherwise. Kotlin form of the decompiled CycleItem.java.
 */
interface CycleItem {
    val label: String

    val title: String
        @Composable get() = label
}
