package com.dratera.biubiuclubchat.viewmodel.agent;

/**
 * Empty abstract type with no members. It cannot be instantiated directly.
 */
public abstract class PayrollRecordMarker {
}
