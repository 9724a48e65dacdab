/*
 * Holds a class-name string in a reassignable static field, the same string that
 * RoomClassNameHolderSixteen holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderSeventeen {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.d1";
}
