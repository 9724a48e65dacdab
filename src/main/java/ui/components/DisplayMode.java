/*
 * Two display modes, LIST and CHIP, with their entries list cached once.
 */
package ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DisplayMode {
    LIST,
    CHIP;

    /**
     * Created at class load from values(); getEntries returns this one list.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
