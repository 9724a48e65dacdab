package com.dratera.biubiuclubchat.viewmodel.guild;

/**
 * Declares no members and is abstract, so it cannot be instantiated directly.
 */
public abstract class GuildMemberRouteStub {
}
