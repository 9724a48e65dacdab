/*
 * Two-value enum, LEFT and RIGHT, exposing its constants as Kotlin enum entries.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Side {
    LEFT,
    RIGHT;

    /**
     * The entries are built once from values(), and getEntries returns that same object.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
