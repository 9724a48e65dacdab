/*
 * Holds one public static String key that is not final, so other code can reassign it.
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

public abstract class RecordRepositoryTargetNames {
    public static java.lang.String KEY = "com.dratera.biubiuclubchat.viewmodel.agent.d";
}
