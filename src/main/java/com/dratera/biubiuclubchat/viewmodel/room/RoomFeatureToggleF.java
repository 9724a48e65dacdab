/*
 * The static check is hard-wired to true, so nothing can switch it off.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomFeatureToggleF {
  public static boolean isEnabled() {
    return true;
  }
}
