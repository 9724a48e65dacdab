/*
 * Mutable public static class name, shared with RoomClassNameHolderP.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderN {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.G3";
}
