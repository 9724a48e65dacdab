/*
 * Holds a class-name string in a reassignable static field, the same string that PropItemKt holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderSix {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.U2";
}
