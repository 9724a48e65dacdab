/*
 * Declares an empty abstract class that cannot be instantiated and adds no behavior.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildEmptyBaseX0 {
}
