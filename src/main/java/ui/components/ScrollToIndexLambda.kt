package ui.components

import j0.f0_2
import j0.t_2

internal class ScrollToIndexLambda(
    private val listState: f0_2,
    private val info: t_2
) {
    /**
     * Suspending, so it has to run inside a coroutine; it forwards info.index.
     */
    suspend operator fun invoke() {
        listState.r(info.index)
    }
}
