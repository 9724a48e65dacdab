package app.profile

import android.content.Context
import com.dratera.biubiuclubchat.utils.ContactOpener
import com.dratera.biubiuclubchat.viewmodel.profile.ProfileEffect
import com.dratera.biubiuclubchat.viewmodel.profile.ProfileEffect.*
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each ProfileEffect to one callback. Context is only used to open the official contact.
 */
class ProfileEventCollector(
    private val onNavigateToSettings: () -> Unit,
    private val onNavigateToEditProfile: () -> Unit,
    private val onNavigateToUserInfo: (String) -> Unit,
    private val onNavigateToContact: (String) -> Unit,
    private val onNavigateToWallet: (String) -> Unit,
    private val onNavigateToRecharge: () -> Unit,
    private val onNavigateToVip: () -> Unit,
    private val onNavigateToGiftWall: (String) -> Unit,
    private val onNavigateToMedal: (String) -> Unit,
    private val onNavigateToVisitors: () -> Unit,
    private val onNavigateToFollowing: () -> Unit,
    private val onNavigateToFollowers: () -> Unit,
    private val onNavigateToFriends: () -> Unit,
    private val onNavigateToFeedback: () -> Unit,
    private val onJump: (Any, ) -> Unit,
    private val context: Context,
): FlowCollector<ProfileEffect> {

    /**
     * This when is an expression with no else, so it must cover every ProfileEffect subtype. A new
     * subtype will not compile until it is handled here.
     */
    private suspend fun handleEvent(effect: ProfileEffect) = when(effect) {
        is NavigateToUserInfo -> onNavigateToUserInfo(effect.userId)
        is ShowToast -> Unit
        is NavigateToContact -> onNavigateToContact(effect.tab)
        is NavigateToWallet -> onNavigateToWallet(effect.tab)
        is NavigateToVisitors -> onNavigateToVisitors()
        is Jump -> onJump(effect.jumpModel)
        is OpenOfficialContact -> ContactOpener.openContact(context, effect.contactId, effect.account)
        is NavigateToSettings -> onNavigateToSettings()
        is NavigateToEditProfile -> onNavigateToEditProfile()
        is NavigateToRecharge -> onNavigateToRecharge()
        is NavigateToVip -> onNavigateToVip()
        is NavigateToGiftWall -> onNavigateToGiftWall(effect.userId)
        is NavigateToMedal -> onNavigateToMedal(effect.userId)
        is NavigateToFollowing -> onNavigateToFollowing()
        is NavigateToFollowers -> onNavigateToFollowers()
        is NavigateToFriends -> onNavigateToFriends()
        is NavigateToFeedback -> onNavigateToFeedback()
    }

    /**
     * Callbacks run on the collecting coroutine, one effect at a time in emission order.
     */
    override suspend fun emit(value: ProfileEffect) { handleEvent(value) }
}
