/*
 * Enumerates five share destinations, exposed in declaration order through an EnumEntries list
 * created once at class load.
 */
package ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShareTarget {
    WHATSAPP,
    FACEBOOK,
    TELEGRAM,
    COPY,
    FRIENDS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
