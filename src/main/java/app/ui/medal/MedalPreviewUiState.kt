/*
 * Holds the loaded medals, the selected position, a loading flag and an optional error.
 * selectedMedal is null when the list is empty or the index is out of range.
 */
package app.ui.medal

import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.medal.MedalDetailInfo

data class MedalPreviewUiState(
    val medals: List<MedalDetailInfo> = emptyList(),
    val selectedIndex: Int = 0,
    val isLoading: Boolean = false,
    val errorState: ErrorState? = null
) {
    val selectedMedal: MedalDetailInfo? get() = medals.getOrNull(selectedIndex)
}
