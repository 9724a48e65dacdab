/*
 * Empty abstract base type with no fields or methods.
 */
package com.dratera.biubiuclubchat.viewmodel.profile;

public abstract class ProfileModuleBase {
}
