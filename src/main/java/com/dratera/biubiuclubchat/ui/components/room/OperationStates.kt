/*
 * Bundles the states of seven per-user room actions, one ButtonState each, into one value with
 * data-class equality and copy.
 */
package com.dratera.biubiuclubchat.ui.components.room

data class OperationStates(
        val leaveMicState: ButtonState,
        val personMuteState: ButtonState,
        val micMuteState: ButtonState,
        val kickState: ButtonState,
        val followState: ButtonState,
        val giftState: ButtonState,
        val profileState: ButtonState
)
