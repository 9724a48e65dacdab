/*
 * Empty abstract holder type with no members, so it cannot be instantiated.
 */
package com.dratera.biubiuclubchat.viewmodel.profile;

public abstract class ProfileDependencyHolder {
}
