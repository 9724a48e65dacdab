package app.mall.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mall2.MallTab
import app.mall2.MallUiState2
import app.mall2.MallViewModel2
import com.dratera.biubiuclubchat.data.model.toDomainModel
import com.dratera.biubiuclubchat.repository.MallRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 商城首页 ViewModel：分类入口、最新与热销两个分区。
 *
 * A failed call keeps what an earlier load gave for its part and reports its message.
 */
@HiltViewModel
class MallViewModel @Inject constructor(
    private val mallRepository: MallRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(MallUiState2(isLoading = true))
    val uiState: StateFlow<MallUiState2> = _uiState.asStateFlow()

    init {
        load(forceRefresh = false)
    }

    /** 重新拉取分类与两个分区（跳过仓库缓存）。 */
    fun refresh() = load(forceRefresh = true)

    private fun load(forceRefresh: Boolean) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            val categories = mallRepository.fetchCategories(forceRefresh)
            val latest = mallRepository.fetchWaresList(MallViewModel2.CHANNEL_NEW, forceRefresh)
            val hot = mallRepository.fetchWaresList(MallViewModel2.CHANNEL_HOT, forceRefresh)
            val error = listOf(categories, latest, hot).firstNotNullOfOrNull { it.exceptionOrNull() }
            _uiState.update { state ->
                state.copy(
                    categories = categories.getOrNull()?.map { MallTab(it.type, it.name, it.icon) } ?: state.categories,
                    latestItems = latest.getOrNull()?.map { it.toDomainModel() } ?: state.latestItems,
                    hotItems = hot.getOrNull()?.map { it.toDomainModel() } ?: state.hotItems,
                    isLoading = false,
                    errorMessage = error?.message
                )
            }
        }
    }
}
