/*
 * Mutable public static class name. RoomClassNameHolderD holds the same value, and changing one
 * leaves the other unchanged.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderC {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.y3";
}
