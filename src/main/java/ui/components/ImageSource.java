/*
 * Two image sources, gallery and camera; getEntries returns a list built once from values().
 */
package ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageSource {
    GALLERY,
    CAMERA;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
