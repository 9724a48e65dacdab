/*
 * Declares a private sealed state with only Loaded and Empty, visible in this file alone.
 */
package ui.components.agent

private sealed class UiState {
    object Loaded : UiState()
    object Empty : UiState()
}
