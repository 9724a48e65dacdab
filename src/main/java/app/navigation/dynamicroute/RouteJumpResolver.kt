package app.navigation.dynamicroute

import android.net.Uri
import com.dratera.biubiuclubchat.data.model.JumpModel

/**
 * Fills a route's jump target with the extra its entry carries.
 */
object RouteJumpResolver {
    /**
     * Adds extra as the noble_id query parameter of the page URL. With a hash route
     * ("https://host/#/noble") the parameter goes after the hash path, where the page reads it.
     * A blank extra leaves the jump unchanged.
     */
    fun resolveJump(jumpData: JumpModel, extra: String?): JumpModel {
        if (extra.isNullOrBlank()) return jumpData
        val url = jumpData.url
        val routePart = url.substringAfter('#', url)
        val separator = if ('?' in routePart) '&' else '?'
        return jumpData.copy(url = "$url${separator}noble_id=${Uri.encode(extra)}")
    }
}
