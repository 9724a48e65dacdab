/*
 * Offers a static isEnabled check that returns true on every call and takes no input.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class StringResourcesKt {
  public static boolean isEnabled() { return true; }
}
