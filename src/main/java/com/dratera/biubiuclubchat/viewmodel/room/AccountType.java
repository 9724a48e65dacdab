/*
 * Defines the two account kinds, NORMAL and PAID, and exposes them as a Kotlin EnumEntries list in
 * declaration order.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountType {
    NORMAL,
    PAID;
    public static EnumEntries<AccountType> getEntries() {
        return entries;
    }

    private static final EnumEntries<AccountType> entries = EnumEntriesKt.enumEntries(values());
}
