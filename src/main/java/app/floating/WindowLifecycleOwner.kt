/*
 * Gives the floating ComposeView a lifecycle and saved-state owner that the controller moves
 * through its events by hand, from creation to destruction.
 */
package app.floating

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

/**
 * 为浮窗提供 ViewTree 所需的 LifecycleOwner 和 SavedStateRegistryOwner。
 * ComposeView 内部需要这些来响应生命周期事件。
 */
internal class WindowLifecycleOwner : LifecycleOwner, SavedStateRegistryOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val savedStateController = SavedStateRegistryController.create(this)

    init {
        // Restore must run while the lifecycle is still INITIALIZED; null means there is no
        // earlier state to restore.
        savedStateController.performRestore(null)
    }

    fun handleLifecycleEvent(event: Lifecycle.Event) {
        lifecycleRegistry.handleLifecycleEvent(event)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateController.savedStateRegistry
}
