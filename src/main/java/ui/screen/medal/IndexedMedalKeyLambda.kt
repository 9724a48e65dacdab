/*
 * Adapts a two-argument key function to the grid's index-only key callback by looking up the medal
 * at that index.
 */
package ui.screen.medal

import com.dratera.biubiuclubchat.data.response.medal.MedalInfo

internal class IndexedMedalKeyLambda(
    private val keyOf: (Int, MedalInfo) -> Any,
    private val medals: List<MedalInfo>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return itemAt(index)
    }

    private fun itemAt(index: Int): Any {
        return keyOf(index, medals[index])
    }

}
