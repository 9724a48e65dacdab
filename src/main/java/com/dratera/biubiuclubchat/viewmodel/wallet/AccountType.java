/*
 * Two account kinds, each with a fixed int code. toApiValue turns the code into decimal text, so
 * AGENT gives "2". getEntries returns the Kotlin entries list, built once from values().
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public enum AccountType {
    OFFICIAL(1),
    AGENT(2),
    ;

    private static final kotlin.enums.EnumEntries<AccountType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int value;

    AccountType(int value) {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries<AccountType> getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return value;
    }

    public final String toApiValue() {
        return String.valueOf(value);
    }
}
