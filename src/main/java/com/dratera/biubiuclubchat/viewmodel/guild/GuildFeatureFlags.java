package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildFeatureFlags {

    /**
     * Constant true. No state or input here can switch it off.
     */
    public static boolean isEnabled() {
        return true;
    }
}
