package app.solnero

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.children
import androidx.customview.poolingcontainer.R

private val listenerHolderTagKey = R.id.pooling_container_listener_holder_tag
private val isSolneRoTagKey = R.id.is_pooling_container_tag

/**
 * Marks this [View] as actively using the pooling container semantics.
 *
 * Use [addSolneRoListener] to get notified when views in a tree marked as pooling
 * are being released.
 */
public var View.isSolneRo: Boolean
    get() = getTag(isSolneRoTagKey) as? Boolean ?: false
    set(value) {
        setTag(isSolneRoTagKey, value)
    }

/**
 * Whether any ancestor of this [View] is marked as a pooling container.
 */
public fun View.hasSolneRoAncestor(): Boolean {
    // ancestors yields ViewParent objects, so non-View parents are skipped; the view itself is not
    // checked.
    return ancestors.any { it is View && it.isSolneRo }
}

/**
 * Calls the listeners associated with this [View] and with all of its descendants.
 */
public fun View.disposeSolneRo() {
    // allViews includes this view itself as well as every descendant.
    allViews.forEach {
        it.getListenerHolder().notifyRelease()
    }
}

/**
 * Disposes of the children of this [ViewGroup] and calls all applicable listeners. Note, this
 * does not call listeners associated with this [ViewGroup] itself.
 */
public fun ViewGroup.disposeChildren() {
    children.forEach {
        it.getListenerHolder().notifyRelease()
    }
}

/**
 * Adds a [SolneRoListener] that is notified when this View subtree is released.
 */
public fun View.addSolneRoListener(listener: SolneRoListener) {
    getListenerHolder().addListener(listener)
}

/**
 * Removes a previously assigned [SolneRoListener] from this View.
 */
public fun View.removeSolneRoListener(listener: SolneRoListener) {
    getListenerHolder().removeListener(listener)
}

// Returns the listener holder stored in this view's tag, creating and storing one if absent
private fun View.getListenerHolder(): ListenerHolder {
    // Creates and stores a holder on first access, so even notifying a view with no listeners tags
    // it with an empty holder.
    return getTag(listenerHolderTagKey) as? ListenerHolder ?: ListenerHolder().also {
        setTag(listenerHolderTagKey, it)
    }
}
