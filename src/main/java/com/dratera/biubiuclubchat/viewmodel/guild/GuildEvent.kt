package com.dratera.biubiuclubchat.viewmodel.guild

/**
 * One-shot events of the guild home page.
 */
sealed interface GuildEvent {
    /** The user left (or dissolved) the guild: the page closes. */
    data object FinishWithGuildLeft : GuildEvent
}
