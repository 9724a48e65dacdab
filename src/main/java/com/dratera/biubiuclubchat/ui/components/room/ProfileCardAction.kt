/*
 * Ties each profile-card action to a label resource, the permission key that enables it, and
 * whether it takes a duration; the companion filters entries by granted keys, keeping declaration
 * order.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.R

enum class ProfileCardAction(
    val textResId: Int,
    val permissionKey: String,
    val needsDuration: Boolean = false,
) {
    MUTE(R.string.profile_card_mute, "ban_speak", true),
    UNMUTE(R.string.profile_card_unmute, "un_ban_speak"),
    UNFOLLOW(R.string.unfollow, "unfollow"),
    KICK(R.string.profile_card_kick, "kick_out", true),
    BAN(R.string.profile_card_ban, "ban_user"),
    REPORT(R.string.report, "report");

    companion object {
        // REPORT is always offered, as the last item, whatever the permissions say.
        fun getAvailableItems(menus: List<String>, hasFollowed: Boolean): List<ProfileCardAction> =
            entries
                .filter {
                    when (it) {
                        // Excluded here so the final plus appends it exactly once.
                        REPORT -> false
                        // Needs both the permission and an existing follow; hasFollowed false
                        // hides it.
                        UNFOLLOW -> menus.contains(it.permissionKey) && hasFollowed
                        else -> menus.contains(it.permissionKey)
                    }
                }
                .plus(REPORT)
    }
}
