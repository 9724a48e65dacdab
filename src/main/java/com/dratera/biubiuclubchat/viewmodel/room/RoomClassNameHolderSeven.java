/*
 * Holds a class-name string in a reassignable static field, the same string that
 * RoomClassNameHolderThree holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderSeven {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.T3";
}
