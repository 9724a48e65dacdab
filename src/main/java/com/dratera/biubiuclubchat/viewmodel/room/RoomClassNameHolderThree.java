/*
 * Holds a class-name string in a reassignable static field, the same string that
 * RoomClassNameHolderSeven holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderThree {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.T3";
}
