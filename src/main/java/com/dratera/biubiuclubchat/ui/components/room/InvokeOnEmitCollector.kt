/*
 * Flow collector that runs the given action once for every emitted Unit.
 */
package com.dratera.biubiuclubchat.ui.components.room

import kotlinx.coroutines.flow.FlowCollector

private class InvokeOnEmitCollector(
    private val action: () -> Unit
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        action.invoke()
    }
}
