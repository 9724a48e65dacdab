/*
 * Defines the one-off results the profile screen logic sends to the UI: show a toast, open an
 * official contact, or go to another screen. Data classes carry the inputs a destination needs,
 * and objects stand for destinations that need none. Because the interface is sealed, a `when`
 * over it can be exhaustive.
 */
package com.dratera.biubiuclubchat.viewmodel.profile

import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.data.model.JumpModel

sealed interface ProfileEffect {
    data class ShowToast(val message: String) : ProfileEffect
    data class OpenOfficialContact(val contactId: String, val account: String) : ProfileEffect
    /**
     * The tab is nullable, so the receiver must handle the case where no wallet tab is given.
     */
    data class NavigateToWallet(val tab: WalletRecordType?) : ProfileEffect
    data class NavigateToUserInfo(val userId: String) : ProfileEffect
    data class NavigateToGiftWall(val userId: String) : ProfileEffect
    data class NavigateToMedal(val userId: String) : ProfileEffect
    data class NavigateToContact(val tab: ContactType?) : ProfileEffect
    /**
     * The JumpModel may be null, so whoever handles Jump must cope with a missing target.
     */
    data class Jump(val jumpModel: JumpModel?) : ProfileEffect
    object NavigateToEditProfile : ProfileEffect
    object NavigateToAgentCenter : ProfileEffect
    object NavigateToCustomerService : ProfileEffect
    object NavigateToJoinOrCreateGuild : ProfileEffect
    object NavigateToLeaderGuildDetail : ProfileEffect
    object NavigateToMemberGuildDetail : ProfileEffect
    object NavigateToRecharge : ProfileEffect
    object NavigateToSettings : ProfileEffect
    object NavigateToWithdraw : ProfileEffect
}
