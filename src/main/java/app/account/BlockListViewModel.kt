/*
 * Shows a paged list of blocked users and handles unblock intents from the screen. The pager is
 * cached in viewModelScope, then combined with a set of removed ids. A successful unblock
 * therefore drops that user from pages already loaded, without reloading them. uiState holds the
 * id being unblocked while its request runs. It is set before the call and cleared whether the
 * call succeeds or fails.
 */
package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.dratera.biubiuclubchat.data.request.user.UnblockRequest
import com.dratera.biubiuclubchat.data.response.user.BlockedUser
import com.dratera.biubiuclubchat.repository.UserWalletRepository as UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 拉黑列表 ViewModel。
 * 持有独立的 Paging Flow + 取消拉黑转圈状态 + 已取消拉黑的 id 集。
 */
@HiltViewModel
class BlockListViewModel @Inject constructor(
    private val userRepository: UserRepository
) : ViewModel() {

  // ===== UI 状态 =====
  private val _uiState = MutableStateFlow(BlockListUiState())
  val uiState: StateFlow<BlockListUiState> = _uiState.asStateFlow()

  // ===== 已被取消拉黑的id集 =====
  private val _removedUserIds = MutableStateFlow<Set<String>>(emptySet())

  // ===== 列表 =====
  val blockListFlow: Flow<PagingData<BlockedUser>> = combine(
      userRepository.getBlockListPager().cachedIn(viewModelScope),
      _removedUserIds
  ) { pagingData, removedIds ->
    pagingData.filter { it.userId !in removedIds }
  }


  /**
   * Single entry point for UI intents; the when needs no else because BlockListIntent is sealed.
   */
  fun handleIntent (intent: BlockListIntent){
    when(intent){
      // 点击取消拉黑按钮
      is BlockListIntent.Unblock ->{
        unblock(intent.userId)
      }
    }
  }

  // ===== 取消拉黑 =====
  private fun unblock(toUserId: String) {
    viewModelScope.launch {
      // Set before the network call so the screen can show a spinner on this user's row.
      _uiState.update { it.copy(unblockingUserId = toUserId) }

      userRepository.unblockUser(UnblockRequest(toUserId))
          .onSuccess {
            Timber.i("取消拉黑成功: userId=$toUserId")
            _uiState.update { it.copy(unblockingUserId = null) }
            // The new set makes combine filter the cached data again: removed {"a"} turns [a, b]
            // into [b]. Adding an id twice changes nothing.
            _removedUserIds.update { it + toUserId }
          }
          .onFailure { e ->
            Timber.e(e, "取消拉黑失败: userId=${toUserId}")
            // On failure only the spinner is cleared; the user stays in the list.
            _uiState.update { it.copy(unblockingUserId = null) }
          }
    }
  }
}
