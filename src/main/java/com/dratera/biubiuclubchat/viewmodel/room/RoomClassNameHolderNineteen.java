/*
 * Holds a class-name string in a reassignable static field, the same string that
 * RoomClassNameHolderEighteen holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderNineteen {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.g3";
}
