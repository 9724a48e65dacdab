/*
 * Collects validity, score and count triples, and hides the PK score items when a valid emission
 * goes backwards from the previous one.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * ls and ss hold the last score and count between emits.
 */
private class ScoreFlowCollector(private val ls: Ref.IntRef, private val ss: Ref.IntRef, private val `pkScoreItemsVisible$delegate`: MutableState<Boolean>) : FlowCollector<Triple<Boolean, Int, Int>> {
    override suspend fun emit(value: Triple<Boolean, Int, Int>) {
        val (isValid, score, count) = value
        // For example, with last values 10 and 3, a valid (10, 2) hides the items and a valid (11,
        // 0) does not.
        if (isValid) {
            // 分数相对上一次回退时隐藏
            val isNegative = score < ls.element ||
                (score == ls.element && count < ss.element)
            if (isNegative) {
                // This only ever sets false and never makes the items visible again.
                `pkScoreItemsVisible$delegate`.value = false
            }
        }
        // 始终更新，无论是否 isValid
        ls.element = score
        ss.element = count
    }
}
