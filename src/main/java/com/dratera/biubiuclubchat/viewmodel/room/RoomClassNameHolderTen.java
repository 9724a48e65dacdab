/*
 * Holds a class-name string in a reassignable static field, the same string that
 * RoomClassNameHolderThirteen holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderTen {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.a3";
}
