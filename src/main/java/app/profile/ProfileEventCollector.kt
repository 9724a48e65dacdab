/*
 * Collects ProfileEffect values and turns each one into exactly one action: a constructor
 * callback, an Activity start or a contact open through the stored Context. ShowToast is the only
 * effect that does nothing here. emit forwards every value to handleEvent, so effects are handled
 * one at a time in emission order.
 */
package app.profile

import android.content.Context
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.ui.activity.common.HelpActivity
import com.dratera.biubiuclubchat.ui.activity.user.EditProfileActivity
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity
import com.dratera.biubiuclubchat.ui.activity.wallet.WithdrawActivity
import com.dratera.biubiuclubchat.utils.ContactOpener
import com.dratera.biubiuclubchat.viewmodel.profile.ProfileEffect
import com.dratera.biubiuclubchat.viewmodel.profile.ProfileEffect.*
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each ProfileEffect to one callback. Context opens the pages MainScreen has no callback
 * for (edit profile, recharge, withdraw, customer service) and the official contact.
 */
class ProfileEventCollector(
    private val onNavigateToSettings: () -> Unit,
    private val onNavigateToUserInfo: (String) -> Unit,
    private val onNavigateToContact: (ContactType?) -> Unit,
    private val onNavigateToWallet: (WalletRecordType?) -> Unit,
    private val onNavigateToGiftWall: (String) -> Unit,
    private val onNavigateToMedal: (String) -> Unit,
    private val onNavigateToAgentCenter: () -> Unit,
    private val onNavigateToGuildApply: () -> Unit,
    private val onNavigateToGuildLeader: () -> Unit,
    private val onNavigateToGuildMember: () -> Unit,
    private val onJump: (JumpModel?) -> Unit,
    private val context: Context,
): FlowCollector<ProfileEffect> {

    /**
     * An expression body with only "is" branches must be exhaustive. Adding a new ProfileEffect
     * type will not compile until it gets a branch here.
     */
    private suspend fun handleEvent(effect: ProfileEffect) = when(effect) {
        is NavigateToUserInfo -> onNavigateToUserInfo(effect.userId)
        is ShowToast -> Unit
        is NavigateToContact -> onNavigateToContact(effect.tab)
        is NavigateToWallet -> onNavigateToWallet(effect.tab)
        is Jump -> onJump(effect.jumpModel)
        is OpenOfficialContact -> ContactOpener.openContact(context, effect.contactId, effect.account)
        is NavigateToSettings -> onNavigateToSettings()
        is NavigateToEditProfile -> EditProfileActivity.start(context)
        is NavigateToRecharge -> RechargeActivity.start(context)
        is NavigateToWithdraw -> WithdrawActivity.start(context)
        is NavigateToCustomerService -> HelpActivity.start(context)
        is NavigateToGiftWall -> onNavigateToGiftWall(effect.userId)
        is NavigateToMedal -> onNavigateToMedal(effect.userId)
        is NavigateToAgentCenter -> onNavigateToAgentCenter()
        is NavigateToJoinOrCreateGuild -> onNavigateToGuildApply()
        is NavigateToLeaderGuildDetail -> onNavigateToGuildLeader()
        is NavigateToMemberGuildDetail -> onNavigateToGuildMember()
    }

    /**
     * This is the FlowCollector entry point. Each collected value is handled before the flow can
     * deliver the next one.
     */
    override suspend fun emit(value: ProfileEffect) { handleEvent(value) }
}
