/*
 * Same class name as RoomClassNameHolderK, held in a reassignable field.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderM {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.D1";
}
