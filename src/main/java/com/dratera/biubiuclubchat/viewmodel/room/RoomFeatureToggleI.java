/*
 * isEnabled always returns the constant true, with no state or input.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomFeatureToggleI {
  public static boolean isEnabled() {
    return true;
  }
}
