/*
 * Mutable public static class name, shared with RoomClassNameHolderS.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderQ {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.I2";
}
