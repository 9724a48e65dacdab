/*
 * Holds ALT_KEY, whose text is the same as PayrollTargetNames.KEY. The field is public and not
 * final.
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

public abstract class PayrollTargetNamesAlt {
    public static java.lang.String ALT_KEY = "com.dratera.biubiuclubchat.viewmodel.agent.Q";
}
