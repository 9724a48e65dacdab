/*
 * Holds a class-name string in a reassignable static field, the same string that
 * RoomClassNameHolderNine holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderFive {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.U1";
}
