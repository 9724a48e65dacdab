/*
 * Holds a class-name string in a reassignable static field, the same string that
 * RoomClassNameHolderEleven holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderFourteen {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.a4";
}
