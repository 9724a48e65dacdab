/*
 * Sealed set of list entry kinds, each exposing a string key.
 */
package ui.components

sealed class ListEntry {
    abstract val key: String

    data class Image2(
        override val key: String,
        val imageUrl: String,
        val isCircle: Boolean
    ) : ListEntry()
}
