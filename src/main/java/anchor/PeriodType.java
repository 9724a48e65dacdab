/*
 * Period units, each with an integer code. The codes do not follow declaration order, so for WEEK
 * and MONTH getValue differs from the ordinal plus one.
 */
package anchor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PeriodType {
    DAY(1),
    WEEK(3),
    MONTH(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    PeriodType(int value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
