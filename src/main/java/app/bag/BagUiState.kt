package app.bag

import com.dratera.biubiuclubchat.data.model.WaresDomainModel

/**
 * UI state of the bag screen (the non-paged part): the category tabs and which one is selected,
 * the item whose detail sheet is open, whether the full category list is expanded, and the load
 * state of the categories.
 */
data class BagUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val categories: List<BagCategory> = emptyList(),
    val selectedCategoryId: Int? = null,
    val selectedIndex: Int = 0,
    val selectedItem: WaresDomainModel? = null,
    val allCategoriesVisible: Boolean = false
)
