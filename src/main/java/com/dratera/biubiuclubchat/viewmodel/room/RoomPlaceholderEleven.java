/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomPlaceholderEleven {}
