/*
 * Holds medal wall data, a loading flag and an optional error message.
 */
package app.ui.medal

import com.dratera.biubiuclubchat.data.response.medal.MedalWallResponse

data class MedalUiState(
    val medalWallData: MedalWallResponse? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
