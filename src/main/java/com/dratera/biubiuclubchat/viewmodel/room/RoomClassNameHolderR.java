/*
 * Mutable public static class name, shared with RoomClassNameHolderT.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderR {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.E";
}
