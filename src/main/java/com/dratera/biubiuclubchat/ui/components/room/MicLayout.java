/*
 * Lists three mic seat layouts; entries is built once from values() and keeps declaration order.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MicLayout {
    Single,
    HeroFloat6,
    Grid9;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
