/*
 * Forwards page indexes to onPageChanged unless they equal initialPage.
 */
package com.dratera.biubiuclubchat.ui.components.room

import kotlinx.coroutines.flow.FlowCollector

/**
 * 页面变化收集器
 */
internal class PageChangeCollector(private val initialPage: Int,
    private val onPageChanged: (Int) -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Example: initialPage 0, emitting 0, 1, 0 calls back once, with 1.
        if (value != initialPage) {
            onPageChanged(value)
        }
    }
}
