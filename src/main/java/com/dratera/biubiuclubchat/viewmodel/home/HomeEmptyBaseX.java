/*
 * Declares an abstract class with no members and so no behavior of its own.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

public abstract class HomeEmptyBaseX {
}
