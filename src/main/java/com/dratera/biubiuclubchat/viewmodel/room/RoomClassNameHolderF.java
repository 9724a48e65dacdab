/*
 * Carries the same class name as RoomClassNameHolderE and can be reassigned at runtime.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderF {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.A0";
}
