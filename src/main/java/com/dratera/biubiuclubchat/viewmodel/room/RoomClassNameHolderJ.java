/*
 * Holds the same class name as RoomClassNameHolderI and can be reassigned at runtime.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderJ {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.C4";
}
