/*
 * Serves one mall item channel as a paged stream. The channel is chosen once from the navigation
 * argument, and both the UI state and the pager are built from it at construction.
 */
package app.mall2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.map
import com.dratera.biubiuclubchat.data.model.toDomainModel
import com.dratera.biubiuclubchat.repository.MallRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

@HiltViewModel
class MallViewModel2 @Inject constructor(
    private val mallRepository: MallRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    // --- 从导航参数中获取频道 ---
    private val channelArg: String = savedStateHandle.get<String>("channel")?.lowercase()
        ?.takeIf { it in listOf(CHANNEL_HOT, CHANNEL_NEW) } ?: CHANNEL_HOT

    private val _uiState = MutableStateFlow(MallUiState(selectedChannel = channelArg))
    val uiState = _uiState.asStateFlow()

    // --- 核心：使用 getMallItemsPager 获取数据流 ---
    val pagingData = mallRepository.getMallItemsPager(channelArg)
        .map { pagingData ->
            pagingData.map { it.toDomainModel() }
        }
        .cachedIn(viewModelScope)

    /**
     * These two are the only channel values channelArg accepts.
     */
    companion object {
        const val CHANNEL_HOT = "hot"
        const val CHANNEL_NEW = "new"
    }
}
