/*
 * Carries the mall screen's tabs, latest and hot item lists, loading flag and error text, with
 * defaults of empty lists, false and null.
 */
package app.mall2

import com.dratera.biubiuclubchat.data.model.WaresDomainModel

data class MallUiState2(
    val categories: List<MallTab> = emptyList(),
    val latestItems: List<WaresDomainModel> = emptyList(),
    val hotItems: List<WaresDomainModel> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null
) {
    /**
     * The printed label reads MallUiState, so log lines show that name.
     */
    override fun toString(): String =
        "MallUiState(categories=$categories, latestItems=$latestItems, hotItems=$hotItems, isLoading=$isLoading, errorMessage=$errorMessage)"
}
