/*
 * Preview composable that gives MedalPreviewScreenContent a fixed MedalPreviewUiState of five
 * medals.
 */
package ui.screen.medal

import androidx.compose.runtime.Composable
import app.ui.medal.MedalPreviewUiState
import com.dratera.biubiuclubchat.data.response.medal.MedalDetailInfo

/** `medalPreviewLambda` — static [MedalPreviewUiState] for the medal preview screen. */
internal object MedalPreviewScreenLambda {

    @Composable
    operator fun invoke() {
        // Every sample inherits this medal's fields, and the copies change only id and name, so
        // all five carry curNum 5 of standardNum 10 with completionStatus 0.
        val sampleMedal =
            MedalDetailInfo(
                id = 1,
                type = 1,
                name = "Newbie",
                staticImg = "",
                standardNum = 10,
                desc = "Complete the task to get this medal",
                completionStatus = 0,
                curNum = 5,
                finishAt = "",
            )
        // selectedIndex is zero-based, so 2 points at the copy named Third rather than at id 2.
        val previewUiState =
            MedalPreviewUiState(
                medals =
                    listOf(
                        sampleMedal,
                        sampleMedal.copy(id = 2, name = "Second"),
                        sampleMedal.copy(id = 3, name = "Third"),
                        sampleMedal.copy(id = 4, name = "Fourth"),
                        sampleMedal.copy(id = 5, name = "Fifth"),
                    ),
                selectedIndex = 2,
            )

        MedalPreviewScreenContent(uiState = previewUiState)

    }

}
