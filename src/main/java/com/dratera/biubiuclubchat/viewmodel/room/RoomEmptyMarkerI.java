/*
 * Empty abstract type with no fields, methods or constructors declared.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomEmptyMarkerI {
}
