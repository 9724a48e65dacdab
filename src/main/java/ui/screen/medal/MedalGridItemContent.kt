/*
 * Builds one medal grid cell by looking up the medal at the grid index and drawing it with
 * showMedalItem, passing the click handler and the current scrolled flag.
 */
package ui.screen.medal

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dratera.biubiuclubchat.data.response.medal.MedalInfo

/** Conteúdo de cada item do grid de medalhas (state capturado do parâmetro `isScrolledDown`). */
internal class MedalGridItemContent(
    private val medals: List<MedalInfo>,
    private val onMedalClick: (String) -> Unit,
    private val state: State<Boolean>,
) {

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val medal = medals[index]
        // The State value is read here, inside composition, so the cell recomposes whenever the
        // scrolled flag flips.
        showMedalItem(medal = medal, onClick = onMedalClick, isGridScrolled = MedalScreenGridContent.readScrollState(state))
    }

}
