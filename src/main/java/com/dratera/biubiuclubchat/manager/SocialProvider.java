/*
 * Lists the supported third-party login providers, each carrying a lowercase string value read
 * through getValue.
 */
package com.dratera.biubiuclubchat.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SocialProvider {
    /**
     * google登录
     */
    GOOGLE("google"),
    /**
     * facebook登录
     */
    FACEBOOK("facebook");
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Fixed per constant by the constructor; GOOGLE holds "google" and FACEBOOK holds "facebook".
     */
    private final String value;

    SocialProvider(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
