/*
 * Binds one apply item to a callback as a no-argument function; invoking it passes that stored
 * item.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.response.stream.MicApplyItem

internal class MicApplyAction(private val block: (MicApplyItem) -> Unit,
    private val item: MicApplyItem) : () -> Unit {
    fun invokeWithItem() {
        block(item)
    }

    override fun invoke() {
        invokeWithItem()
    }
}
