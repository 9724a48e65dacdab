/*
 * Lists the profile screen's user actions as one sealed set of intents. These cover loading and
 * refreshing data, copying the user id, opening WhatsApp, and requests to open other screens. Many
 * Open variants match a ProfileEffect in shape, so each carries only the inputs that action needs.
 */
package com.dratera.biubiuclubchat.viewmodel.profile

import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.enum_.UserRole
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.data.model.JumpModel

sealed interface ProfileNavigation {
    data class OpenUserInfo(val userId: String) : ProfileNavigation
    data class OpenGiftWall(val userId: String) : ProfileNavigation
    data class OpenMedal(val userId: String) : ProfileNavigation
    /**
     * The tab defaults to null, so OpenWallet() can be built bare, while OpenContact must be given
     * its tab explicitly, even if that is null.
     */
    data class OpenWallet(val tab: WalletRecordType? = null) : ProfileNavigation
    data class OpenContact(val tab: ContactType?) : ProfileNavigation
    object LoadProfile : ProfileNavigation
    object Refresh : ProfileNavigation
    object OpenEditProfile : ProfileNavigation
    object OpenAgentCenter : ProfileNavigation
    object CopyUserId : ProfileNavigation
    object OpenWhatsapp : ProfileNavigation
    object OpenRecharge : ProfileNavigation
    object OpenSettings : ProfileNavigation
    object OpenWithdraw : ProfileNavigation
    object OpenCustomerService : ProfileNavigation
    /**
     * Level, invite and create-guild each pass a nullable JumpModel through unchanged.
     */
    data class OpenLevel(val jumpModel: JumpModel?) : ProfileNavigation
    data class OpenInvite(val jumpModel: JumpModel?) : ProfileNavigation
    data class OpenCreateGuild(val jumpModel: JumpModel?) : ProfileNavigation
    /**
     * The guild id may be null, but a role is always required.
     */
    data class OpenMyGuild(
        val guildId: String?,
        val role: UserRole,
    ) : ProfileNavigation
}
