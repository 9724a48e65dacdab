/*
 * Holds a class-name string in a reassignable static field, the same string that RewardedAdHelper
 * holds.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomClassNameHolderTwentyTwo {
  public static String className = "com.dratera.biubiuclubchat.viewmodel.room.h0";
}
