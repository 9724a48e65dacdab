/*
 * Declares nothing, and being abstract it cannot be instantiated directly.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomEmptyMarkerD {
}
