/*
 * Exposes the state of a "likes me" screen: a paged list of users who liked the current user, plus
 * a dialog toggle. The pager is built once from the repository and cached in the view model scope.
 * Each successful page load copies total and quantity into the same state flow that the dialog
 * methods update.
 */
package app.discover2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.response.match.LikeMyselfResponse
import com.dratera.biubiuclubchat.data.response.match.MatchUser
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.DiscoverRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class DiscoverLikesMeViewModel @Inject constructor(
    discoverRepository: DiscoverRepository,
    val globalManager: UiEventManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(DiscoverLikesMeUiState())
    
    // 对外暴露 UI 状态
    val uiState: StateFlow<DiscoverLikesMeUiState> = _uiState.asStateFlow()

    // 创建 PagingData，仅传递加载成功回调
    val likesPagingData = discoverRepository.getLikeMyselfListPager(
        onLoadDataSuccess = { response: LikeMyselfResponse? ->
            // 在成功回调里更新 total 和 quantity
            if (response != null) {
                // The update swaps the state atomically, so counts from a page load don't
                // overwrite dialog fields set in between; a null response leaves the counts
                // unchanged.
                _uiState.update { it.copy(total = response.total, quantity = response.quantity) }
            }
        }
    ).cachedIn(viewModelScope)

    fun showLikesMeDialog(users: List<MatchUser>) {
        _uiState.update {
            it.copy(
                showLikesMeDialog = true,
                dialogUsers = users
            )
        }
    }

    /**
     * Only the flag is cleared; dialogUsers keeps the last list until the next show replaces it.
     */
    fun hideLikesMeDialog() {
        _uiState.update { it.copy(showLikesMeDialog = false) }
    }
}
