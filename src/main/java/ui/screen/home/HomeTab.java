/*
 * Enumerates four home tabs, each holding a string resource id fixed at construction and read back
 * through getTitleResId; getEntries keeps declaration order.
 */
package ui.screen.home;

import com.dratera.biubiuclubchat.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeTab {
    VOICE(R.string.tab_party),
    VIDEO(R.string.tab_video),
    NEW(R.string.tab_new_anchor),
    GAME(R.string.tab_game);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private final int titleResId;

    /**
     * VOICE, for example, stores R.string.tab_party.
     */
    HomeTab(int titleResId) {
        this.titleResId = titleResId;
    }

    public final int getTitleResId() {
        return this.titleResId;
    }
}
