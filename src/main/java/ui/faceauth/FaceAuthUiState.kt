/*
 * Holds the face authentication screen's loading flag, error message and liveness status.
 */
package ui.faceauth

data class FaceAuthUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val livenessStatus: String? = null
)
