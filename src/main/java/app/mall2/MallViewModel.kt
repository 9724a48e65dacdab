/*
 * Drives one mall category page: the category type is read once from the saved arguments, a paged
 * item stream is built for that type, and a coroutine started at construction fills in the page
 * title or an error. The screen reads the title and error from uiState and the items from
 * pagingData.
 */
package app.mall2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.map
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.toDomainModel
import com.dratera.biubiuclubchat.repository.MallRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 商城页面 ViewModel
 *
 * 职责：
 * - 管理页面状态
 * - 分页数据流管理
 */
@HiltViewModel
class MallViewModel @Inject constructor(
    private val mallRepository: MallRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * 分类类型（从 SavedStateHandle 获取）
     */
    private val typeArg = savedStateHandle.get<Int>("type") ?: 0

    // UI 状态
    private val _uiState = MutableStateFlow(MallCategoryUiState(type = typeArg))
    /**
     * Read-only view of the state; only this class changes it, through _uiState.
     */
    val uiState: StateFlow<MallCategoryUiState> = _uiState.asStateFlow()

    /**
     * 分页数据流 - 按分类过滤
     * 使用 ViewModel 作用域缓存
     */
    val pagingData = mallRepository.getMallItemsPager(
        type = typeArg
    ).map { pagingData ->
        pagingData.map { it.toDomainModel() }
    }.cachedIn(viewModelScope)

    /**
     * Runs after the property initializers above, so typeArg and _uiState are already set; moving
     * it above them would touch fields that are not yet initialized.
     */
    init {
        viewModelScope.launch {
            // 根据type获取页面名称
            val categories = mallRepository.fetchCategories(forceRefresh = false)
            categories
                .onSuccess { list ->
                    val target = list.firstOrNull { it.type == typeArg }
                    // If no category matches typeArg, for example when type 7 is absent from the
                    // list, the localized mall string becomes the title.
                    val typeName = target?.name ?: AppLocalizer.getString(R.string.mall)
                    _uiState.update { it.copy(title = typeName, errorMessage = null) }
                }
                .onFailure { error ->
                    _uiState.update { it.copy(errorMessage = error.message) }
                }
        }
    }
}
