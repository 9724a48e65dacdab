/*
 * Same class name as RoomClassNameHolderL, held in a reassignable field.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderO {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.G0";
}
