/*
 * Declares an empty abstract class with no members, so it cannot be instantiated directly.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildPlaceholder {
}
