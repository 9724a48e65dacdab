package com.dratera.biubiuclubchat.viewmodel.room;

/**
 * Public, non-final static field, so any code in the process may reassign it.
 */
public abstract class WorkerNames {

    // Fully qualified class name.
    public static String className = "com.dratera.biubiuclubchat.viewmodel.room.w1";
}
