/*
 * Holds a class-name string in a reassignable static field, the same string that
 * RoomClassNameHolderFourteen holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderEleven {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.a4";
}
