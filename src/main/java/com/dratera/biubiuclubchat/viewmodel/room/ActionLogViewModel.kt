/*
 * Supplies the UI with a paged stream of action log entries loaded through the API service, 20 per
 * page without placeholders.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.network.AnchorApiService
import com.dratera.biubiuclubchat.repository.pagingsource.ActionLogPagingSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ActionLogViewModel @Inject constructor(
    private val anchorApiService: AnchorApiService
) : ViewModel() {

    /**
     * A fresh paging source is built on each invalidation, and cachedIn keeps loaded pages so
     * collecting again after a configuration change does not reload them.
     */
    val actionLogPagingData = Pager(
        config = PagingConfig(
            pageSize = 20,
            enablePlaceholders = false
        ),
        initialKey = null,
        pagingSourceFactory = { ActionLogPagingSource(anchorApiService) }
    ).flow.cachedIn(viewModelScope)
}
