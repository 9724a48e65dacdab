/*
 * Empty abstract type: there is nothing to call or store, and no direct instances.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public abstract class RoomBase2 {
}
