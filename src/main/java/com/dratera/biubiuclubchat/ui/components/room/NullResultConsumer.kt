/*
 * A no-op callback: it ignores its argument and always returns null.
 */
package com.dratera.biubiuclubchat.ui.components.room

internal object NullResultConsumer : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
