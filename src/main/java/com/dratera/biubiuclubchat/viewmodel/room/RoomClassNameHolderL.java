/*
 * Mutable public static class name, shared with RoomClassNameHolderO.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderL {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.G0";
}
