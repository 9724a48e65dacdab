/*
 * An abstract class with no fields or methods; it has no direct instances.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomBase1 {
}
