/*
 * Gives callers one object through which app screens are opened. Each method forwards to a single
 * start call on the target activity, or hands a jump model to the aliased HiltNavigator, always
 * passing the context given at construction. No method keeps state or returns a result, so calls
 * can come in any order. Optional arguments are resolved before forwarding: a null wallet record
 * type becomes a null value, and a missing contact type becomes FRIENDS.
 */
package app.navigation2

import android.content.Context
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.enum_.RankTab
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.ui.activity.agent.PayrollGrabActivity
import com.dratera.biubiuclubchat.ui.activity.agent.SellerActivity
import com.dratera.biubiuclubchat.ui.activity.auth.LoginActivity
import com.dratera.biubiuclubchat.ui.activity.bag.BagActivity
import com.dratera.biubiuclubchat.ui.activity.chat.PrivateChatActivity
import com.dratera.biubiuclubchat.ui.activity.common.CompositeSearchActivity
import com.dratera.biubiuclubchat.ui.activity.common.ContactActivity
import com.dratera.biubiuclubchat.ui.activity.common.RankActivity
import com.dratera.biubiuclubchat.ui.activity.discover.DiscoverHistoryActivity
import com.dratera.biubiuclubchat.ui.activity.discover.DiscoverLikesMeActivity
import com.dratera.biubiuclubchat.ui.activity.discover.FindPeopleActivity
import com.dratera.biubiuclubchat.ui.activity.gift.GiftWallActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildHomeActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildJoinActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildLeaderActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildMemberActivity
import com.dratera.biubiuclubchat.ui.activity.mall.MallActivity
import com.dratera.biubiuclubchat.ui.activity.medal.MedalActivity
import com.dratera.biubiuclubchat.ui.activity.message.InteractiveMessageActivity
import com.dratera.biubiuclubchat.ui.activity.message.LikesMessageActivity
import com.dratera.biubiuclubchat.ui.activity.message.OfficialMessageActivity
import com.dratera.biubiuclubchat.ui.activity.room.ActivityActivity
import com.dratera.biubiuclubchat.ui.activity.settings.SettingsActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import com.dratera.biubiuclubchat.ui.activity.wallet.WalletActivity
import com.dratera.biubiuclubchat.ui.activity.watchhistory.WatchHistoryActivity
import app.hilt.Navigator as HiltNavigator

/**
 * Holds the context for its whole lifetime and hands it to every start call, so whatever keeps
 * this navigator also keeps that context reachable.
 */
class Navigator(private val context: Context) {
    /**
     * Only the enum's value is forwarded; when type is null the safe call yields null and
     * WalletActivity.start receives null.
     */
    fun openWallet(type: WalletRecordType?) {
        WalletActivity.start(context, type?.value)
    }

    fun openWatchHistory() {
        WatchHistoryActivity.start(context)
    }

    /**
     * The model, null included, is passed unchanged to HiltNavigator.navigate, so where a
     * JumpModel leads is decided there, not in this class.
     */
    fun openJump(model: JumpModel?) {
        HiltNavigator.navigate(context, model)
    }

    fun openLogin() {
        LoginActivity.start(context)
    }

    fun openActivities() {
        ActivityActivity.start(context)
    }

    fun openBag() {
        BagActivity.start(context)
    }

    /**
     * An omitted argument and an explicit null both end up as ContactType.FRIENDS, so
     * ContactActivity never receives null; openContacts() and openContacts(null) open the same
     * list.
     */
    fun openContacts(type: ContactType? = null) {
        ContactActivity.start(context, type ?: ContactType.FRIENDS)
    }

    fun openDiscoverHistory() {
        DiscoverHistoryActivity.start(context)
    }

    fun openDiscoverLikesMe() {
        DiscoverLikesMeActivity.start(context)
    }

    fun openFindPeople() {
        FindPeopleActivity.start(context)
    }

    fun openGiftWall(userId: String) {
        GiftWallActivity.start(context, userId)
    }

    fun openGuildHome(guildId: String) {
        GuildHomeActivity.start(context, guildId)
    }

    fun openGuildJoin() {
        GuildJoinActivity.start(context)
    }

    fun openGuildLeader() {
        GuildLeaderActivity.start(context)
    }

    fun openGuildMember() {
        GuildMemberActivity.start(context)
    }

    fun openInteractiveMessages() {
        InteractiveMessageActivity.start(context)
    }

    fun openLikesMessages() {
        LikesMessageActivity.start(context)
    }

    fun openMall() {
        MallActivity.start(context)
    }

    fun openMedal(userId: String) {
        MedalActivity.start(context, userId)
    }

    /**
     * The type string is forwarded as given, with no check against a known set.
     */
    fun openOfficialMessages(type: String) {
        OfficialMessageActivity.start(context, type)
    }

    fun openPayrollGrab() {
        PayrollGrabActivity.start(context)
    }

    fun openPrivateChat(userId: String) {
        PrivateChatActivity.start(context, userId)
    }

    /**
     * Unlike the wallet and contact methods, tab is non-null and has no default, so callers must
     * pick the rank tab.
     */
    fun openRank(tab: RankTab) {
        RankActivity.start(context, tab)
    }

    fun openCompositeSearch() {
        CompositeSearchActivity.start(context)
    }

    fun openSeller() {
        SellerActivity.start(context)
    }

    fun openSettings() {
        SettingsActivity.start(context)
    }

    /**
     * As with the gift wall, guild home, medal and private chat methods, the id goes straight
     * through; an empty string is not rejected here.
     */
    fun openUserPage(userId: String) {
        UserPageActivity.start(context, userId)
    }
}
