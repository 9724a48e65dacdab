/*
 * Ignores whatever it is given and always returns null.
 */
package com.dratera.biubiuclubchat.ui.components.room

internal object NullResultHandler : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
