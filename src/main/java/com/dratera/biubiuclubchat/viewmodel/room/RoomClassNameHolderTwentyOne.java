/*
 * Holds a class-name string in a reassignable static field, the same string that
 * RoomClassNameHolderTwenty holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderTwentyOne {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.g2";
}
