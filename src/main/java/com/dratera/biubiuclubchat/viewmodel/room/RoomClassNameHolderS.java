/*
 * Same class name as RoomClassNameHolderQ, held in a reassignable field.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderS {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.I2";
}
