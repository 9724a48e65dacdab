/*
 * Holds a class-name string in a reassignable static field, the same string that
 * RoomClassNameHolderSeventeen holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderSixteen {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.d1";
}
