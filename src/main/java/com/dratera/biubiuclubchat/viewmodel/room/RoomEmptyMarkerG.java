/*
 * Abstract class with no members, usable just as a type reference.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomEmptyMarkerG {
}
