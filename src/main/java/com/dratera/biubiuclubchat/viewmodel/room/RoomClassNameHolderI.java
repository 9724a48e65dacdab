/*
 * Mutable public static class name, equal to RoomClassNameHolderJ's value.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderI {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.C4";
}
