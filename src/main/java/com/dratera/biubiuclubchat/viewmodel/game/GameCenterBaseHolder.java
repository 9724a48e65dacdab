/*
 * Empty abstract class with no members; it can only be subclassed.
 */
package com.dratera.biubiuclubchat.viewmodel.game;

public abstract class GameCenterBaseHolder {}
