/*
 * Declares an abstract class with no fields or methods, so nothing instantiates it directly.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildEmptyBaseU {
}
