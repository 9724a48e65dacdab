/*
 * Flow collector for page numbers. Every emission equal to initialPage is dropped, not only the
 * first one.
 */
package com.dratera.biubiuclubchat.ui.components.room

import kotlinx.coroutines.flow.FlowCollector

// 页码与初始页不同时回调
internal class PageChangeCollector(
    private val initialPage: Int,
    private val onChange: (Int) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value != initialPage) onChange(value)
    }
}
