/*
 * Holds loading, refresh, error, empty and has-data flags as one immutable value.
 */
package ui.components

import com.dratera.biubiuclubchat.data.model.ErrorState

data class PagingState(
    val isInitialLoading: Boolean,
    val initialErrorState: ErrorState?,
    val isEmpty: Boolean,
    val isRefreshing: Boolean,
    val refreshError: Throwable?,
    val hasData: Boolean
)
