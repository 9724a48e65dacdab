/*
 * Mutable public static class name, shared with RoomClassNameHolderM.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderK {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.D1";
}
