/*
 * Mutable public static class name, matching RoomClassNameHolderH's string.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderG {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.C2";
}
