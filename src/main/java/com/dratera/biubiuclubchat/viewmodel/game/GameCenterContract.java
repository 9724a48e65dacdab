/*
 * Interface declaring no methods; implementing it adds no obligations.
 */
package com.dratera.biubiuclubchat.viewmodel.game;

public interface GameCenterContract {}
