/*
 * Preview composable that shows MedalArcSlider with five sample medals inside a full-width, 200 dp
 * tall black box, with one medal preselected.
 */
package ui.screen.medal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.medal.MedalDetailInfo

/** `medalArcSliderLambda` — preview slider on a black root. */
internal object MedalArcSliderPreviewLambda {

    @Composable
    operator fun invoke() {
        // The positional arguments follow MedalDetailInfo's order (id, type, name, staticImg,
        // standardNum, desc, completionStatus, curNum, finishAt), so only Medal 1 has
        // completionStatus 1, and curNum falls from 8 to 0 against a standardNum of 10.
        val medals = listOf(
            MedalDetailInfo(1, 1, "Medal 1", "", 10, "Desc", 1, 8, ""),
            MedalDetailInfo(2, 1, "Medal 2", "", 10, "Desc", 0, 5, ""),
            MedalDetailInfo(3, 1, "Medal 3", "", 10, "Desc", 0, 2, ""),
            MedalDetailInfo(4, 1, "Medal 4", "", 10, "Desc", 0, 1, ""),
            MedalDetailInfo(5, 1, "Medal 5", "", 10, "Desc", 0, 0, "")
        )
        Box(modifier = Modifier.fillMaxWidth().height(200.dp).background(Color.Black), contentAlignment = Alignment.TopStart) {
            // selectedIndex is zero-based, so 2 starts the slider on Medal 3.
            MedalArcSlider(medals = medals, selectedIndex = 2, onMedalSelected = ::onSliderValueChange)
        }

    }

    private fun onSliderValueChange(value: Int) {
    }

}
