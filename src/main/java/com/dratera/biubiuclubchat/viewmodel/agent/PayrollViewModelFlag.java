package com.dratera.biubiuclubchat.viewmodel.agent;

/**
 * Always returns true. The Payroll key factory forwards this value unchanged.
 */
public abstract class PayrollViewModelFlag {
    public static boolean provide() {
        return true;
    }
}
