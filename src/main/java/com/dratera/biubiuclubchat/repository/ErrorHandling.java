/*
 * Declares three constants, NONE, INTERCEPT and TREAT_AS_SUCCESS, and builds their entries list
 * once, when the class loads, for getEntries to return.
 */
package com.dratera.biubiuclubchat.repository;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorHandling {
    NONE,
    INTERCEPT,
    TREAT_AS_SUCCESS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
