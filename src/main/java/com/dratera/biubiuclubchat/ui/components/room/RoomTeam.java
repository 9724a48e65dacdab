/*
 * Defines two teams, each pairing a display title, a colour value built by y0_2.d from a fixed
 * long, and a boolean that is true only for BLUE. The getters return these fixed values, and
 * getEntries returns entries built once from values().
 */
package com.dratera.biubiuclubchat.ui.components.room;

import androidx.compose.ui.graphics.y0_2;

/**
 * 战队
 */
public enum RoomTeam {
    BLUE("Blue Team", y0_2.d(4280203005L), true),
    RED("Red Team", y0_2.d(4294778748L), false);

    private static final nd.a_2 $ENTRIES = nd.b_2.a(values());
    private final String title;
    private final long titleColor;
    private final boolean isBlue;

    RoomTeam(String title, long titleColor, boolean isBlue) {
        this.title = title;
        this.titleColor = titleColor;
        this.isBlue = isBlue;
    }

    public static nd.a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getTitle() {
        return title;
    }

    public final long getTitleColor_0d7_KjU() {
        return titleColor;
    }

    public final boolean isBlue() {
        return isBlue;
    }
}
