/*
 * Holds a class-name string in a reassignable static field, the same string that
 * RoomClassNameHolderTwelve holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderFifteen {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.b0";
}
