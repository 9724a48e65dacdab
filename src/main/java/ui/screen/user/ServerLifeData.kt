/*
 * Groups server InformationItem lists under the five life categories: hobby, travel, pet, everyday
 * and append.
 */
package ui.screen.user

import com.dratera.biubiuclubchat.data.response.user.InformationItem

data class ServerLifeData(
    val hobby: List<InformationItem>,
    val travel: List<InformationItem>,
    val pet: List<InformationItem>,
    val everyday: List<InformationItem>,
    val append: List<InformationItem>
)
