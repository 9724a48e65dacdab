package com.dratera.biubiuclubchat.viewmodel.room;

/**
 * Has no members. Because it is abstract, it cannot be instantiated itself.
 */
public abstract class PlayerRoomModule {
}
