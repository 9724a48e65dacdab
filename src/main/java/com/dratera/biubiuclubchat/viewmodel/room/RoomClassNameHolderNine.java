/*
 * Holds a class-name string in a reassignable static field, the same string that
 * RoomClassNameHolderFive holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderNine {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.U1";
}
