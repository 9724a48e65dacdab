/*
 * Holds a class-name string in a reassignable static field, the same string that
 * RoomClassNameHolderEight holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderFour {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.U0";
}
