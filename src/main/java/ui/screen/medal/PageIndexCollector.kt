/*
 * Adapts a plain Int callback into a FlowCollector, passing each emitted page index straight
 * through.
 */
package ui.screen.medal

import kotlinx.coroutines.flow.FlowCollector

class PageIndexCollector(private val callback: (Int) -> Unit) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        callback(value)
    }

}
