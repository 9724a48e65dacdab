/*
 * Holds a class-name string in a reassignable static field, the same string that
 * RoomClassNameHolderTwentyOne holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderTwenty {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.g2";
}
