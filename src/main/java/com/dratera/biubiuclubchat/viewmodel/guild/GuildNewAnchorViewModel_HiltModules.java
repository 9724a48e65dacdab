/*
 * Empty abstract class: it declares no fields, methods or constructors.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildNewAnchorViewModel_HiltModules {
}
