/*
 * Three button states; ENTRIES caches them once in declaration order, and getEntries returns that
 * same read-only list.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ButtonState {
    NORMAL,
    LOADING,
    DISABLED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ButtonState> getEntries() {
        return ENTRIES;
    }
}
