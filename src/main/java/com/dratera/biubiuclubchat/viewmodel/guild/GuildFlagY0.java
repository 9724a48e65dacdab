/*
 * Holds one static flag method whose isEnabled result is hard-wired to true.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildFlagY0 {
    public static boolean isEnabled() {
        return true;
    }
}
