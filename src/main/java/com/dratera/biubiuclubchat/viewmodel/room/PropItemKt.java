/*
 * Holds a class-name string in a public, reassignable static field that RoomClassNameHolderSix
 * also holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class PropItemKt {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.U2";
}
