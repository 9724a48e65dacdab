/*
 * Immutable quota screen state; balance and point count are strings that start at "0", not
 * numbers.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.model.JumpModel

data class QuotaState(
    val balance: String = "0",
    val jumpData: JumpModel? = null,
    val isRefreshing: Boolean = false,
    val pointCount: String = "0"
)
