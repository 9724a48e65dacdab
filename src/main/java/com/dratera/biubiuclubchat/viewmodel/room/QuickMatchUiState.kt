/*
 * Holds the quick-match status, starting as Matching, plus an optional message.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class QuickMatchUiState(
    val status : MatchResult = MatchResult.Matching,
    val message : String? = null
    )
