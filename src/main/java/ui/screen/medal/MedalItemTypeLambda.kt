/*
 * Gives the lazy grid a content type for each medal index; every index yields null, so all medal
 * cells share one type.
 */
package ui.screen.medal

import com.dratera.biubiuclubchat.data.response.medal.MedalInfo

internal class MedalItemTypeLambda(private val medals: List<MedalInfo>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return itemTypeAt(index)
    }

    private fun itemTypeAt(index: Int): Any? {
        medals[index]
        return null
    }

}
