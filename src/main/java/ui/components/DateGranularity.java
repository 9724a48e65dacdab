/*
 * Lists date granularities from YEAR down to DAY_TIME, with their entries list built once.
 */
package ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DateGranularity {
    YEAR,
    MONTH,
    DAY,
    DAY_TIME;

    /**
     * Built once from values(), so getEntries returns the same list each time.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
