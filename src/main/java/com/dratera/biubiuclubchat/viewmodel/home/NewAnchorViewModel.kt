/*
 * Loads the new-anchor room list page by page from IndexRepository and publishes it as
 * NewAnchorUiState. refreshRooms fetches page 1 and replaces the list, and loadMoreRooms appends
 * the page at currentPage. Both methods share currentPage and loadedRoomIds, which drops any room
 * whose roomId is already in the list. isLoadingInternal blocks a second refresh and any load-more
 * while a refresh runs, and each refresh cancels an in-flight load-more.
 */
package com.dratera.biubiuclubchat.viewmodel.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.repository.IndexRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 新主播页面 ViewModel
 * 
 * 直接调用 IndexRepository.getNewAnchorRoomsByPage。
 */
@HiltViewModel
class NewAnchorViewModel @Inject constructor(
    private val indexRepository: IndexRepository
) : ViewModel() {
    
    private val _uiState = MutableStateFlow(NewAnchorUiState())
    val uiState: StateFlow<NewAnchorUiState> = _uiState.asStateFlow()
    
    /**
     * This is the next page loadMoreRooms will request, and it becomes 2 after page 1 succeeds.
     */
    private var currentPage = 1
    private val pageSize = 20
    // 使用 Set<String> 存储 roomId 便于查重
    private val loadedRoomIds = mutableSetOf<String>()
    /**
     * Set before the refresh coroutine starts and cleared at its end, after either the success or
     * the failure branch.
     */
    private var isLoadingInternal = false
    private var loadMoreJob: Job? = null
    
    init {
        refreshRooms()
    }
    
    /**
     * 刷新新主播列表（第一页），同时清空列表
     */
    fun refreshRooms() {
        if (isLoadingInternal) return
        isLoadingInternal = true
        // The ensureActive check in the load-more job then discards its page, so an older page is
        // never appended to the fresh list.
        loadMoreJob?.cancel()
        
        viewModelScope.launch {
            // isLoading is set when the list is empty and isRefreshing when rooms are already
            // shown, so exactly one of the two is true.
            _uiState.update { it.copy(isLoading = it.rooms.isEmpty(), isRefreshing = it.rooms.isNotEmpty(), isLoadingMore = false, error = null) }
            
            val result = indexRepository.getNewAnchorRoomsByPage(1)
            
            result.onSuccess { response ->
                if (response.isSuccess) {
                    currentPage = 1
                    // Ids are cleared once page 1 arrives so every room on it counts as new.
                    loadedRoomIds.clear()
                    val newRooms = response.data ?: emptyList()
                    // Set.add returns false for a roomId already added, so duplicates within page
                    // 1 itself are dropped too.
                    val uniqueRooms = newRooms.filter { room -> 
                        loadedRoomIds.add(room.roomId)
                    }
                    
                    // hasMore uses the raw page size before filtering, so 20 rooms with 2
                    // duplicates still sets hasMore while showing 18.
                    _uiState.update { 
                        it.copy(
                            isLoading = false, 
                            isRefreshing = false, 
                            rooms = uniqueRooms, 
                            hasMore = newRooms.size >= pageSize,
                            error = null
                        ) 
                    }
                    currentPage = 2
                } else {
                    // On an error response the current rooms and currentPage are left unchanged.
                    _uiState.update { it.copy(isLoading = false, isRefreshing = false, error = response.errorMessage) }
                }
            }.onFailure { throwable ->
                _uiState.update { it.copy(isLoading = false, isRefreshing = false, error = throwable.message) }
            }
            
            isLoadingInternal = false
        }
    }
    
    /**
     * 加载更多新主播
     */
    fun loadMoreRooms() {
        val currentState = _uiState.value
        // Skips while a load-more or a refresh is running, or after a short page has ended the
        // list.
        if (currentState.isLoadingMore || !currentState.hasMore || isLoadingInternal) {
            return
        }
        
        loadMoreJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMore = true) }
            
            val result = indexRepository.getNewAnchorRoomsByPage(currentPage)
            // Throws if refreshRooms cancelled this job during the fetch, so the stale result is
            // never applied.
            ensureActive()
            
            result.onSuccess { response ->
                if (response.isSuccess) {
                    val newRooms = response.data ?: emptyList()
                    // 过滤掉已经存在的房间 (roomId)
                    val filteredNewRooms = newRooms.filter { room -> 
                        loadedRoomIds.add(room.roomId)
                    }
                    
                    // 只有过滤后的数据才追加到列表
                    _uiState.update { 
                        it.copy(
                            isLoadingMore = false,
                            rooms = it.rooms + filteredNewRooms,
                            // 根据获取到的原始数据是否少于 pageSize 判断是否还有更多
                            hasMore = newRooms.size >= pageSize
                        ) 
                    }
                    // The page only advances on success, so a failed page is requested again on
                    // the next call.
                    currentPage++
                } else {
                    _uiState.update { it.copy(isLoadingMore = false) }
                }
            }.onFailure {
                // Failures only clear the spinner and leave error unset; hasMore stays true, so
                // the next call retries.
                _uiState.update { it.copy(isLoadingMore = false) }
            }
        }
    }
}
