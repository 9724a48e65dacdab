/*
 * Mutable public static class name, identical to RoomClassNameHolderF's value.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderE {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.A0";
}
