/*
 * Same class name as RoomClassNameHolderR, held in a reassignable field.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderT {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.E";
}
