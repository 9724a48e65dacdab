/*
 * Declares an abstract class with no members, so it cannot be instantiated.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeEmptyBaseB {
}
