package com.dratera.biubiuclubchat.viewmodel.guild

/**
 * What the guild member home page asks its view model (GuildViewModel4.onIntent) to do.
 */
sealed interface GuildIntent {
    data class InitIntent(val guildId: String) : GuildIntent
    data object RefreshIntent : GuildIntent
    data class SelectTabIntent(val index: Int) : GuildIntent
    data class SearchMembersIntent(val query: String) : GuildIntent
    data class EnterRoomIntent(val roomId: String) : GuildIntent
    data class ClickMemberIntent(val memberId: String) : GuildIntent
    data object CopyGuildIdIntent : GuildIntent
}

/**
 * One-shot effects of the guild member home page.
 */
sealed interface GuildEffect {
    /** A member was tapped: open that member's page. */
    data class MemberClickEffect(val memberId: String) : GuildEffect
}
