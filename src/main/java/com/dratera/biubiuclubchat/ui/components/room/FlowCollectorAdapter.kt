/*
 * Adapts a no-argument callback into a Unit flow collector, calling it once per emitted value.
 */
package com.dratera.biubiuclubchat.ui.components.room

import kotlinx.coroutines.flow.FlowCollector

private class FlowCollectorAdapter(private val callback: () -> Unit) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = callback()
}
