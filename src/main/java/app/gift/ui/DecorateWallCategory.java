/*
 * Three fixed wall tabs, each bundling one category's display settings: a title string, header,
 * item, line and selected-tab images, three packed color values, and an integer bagType. Callers
 * read a tab's values through the getters, and getEntries lists the constants in declaration
 * order: GIFT, AVATAR, CAR. Every field is final and set once by the constructor, so nothing
 * changes after class initialization.
 */
package app.gift.ui;

import androidx.compose.ui.graphics.ColorKt;

import com.dratera.biubiuclubchat.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DecorateWallCategory {
    /**
     * Arguments follow the constructor's order, not the field order: title, header, item, active
     * color, inactive color, line, selected tab, bagType, status color. All three entries share
     * the same active and inactive colors and differ in resources, bagType and status color.
     */
    GIFT(R.string.gift_wall_tab_gift, R.mipmap.img_decorate_wall_header_gift, R.mipmap.img_decorate_wall_item_gift, ColorKt.Color(4294962638L), ColorKt.Color(2164260863L), R.mipmap.img_decorate_wall_line_gift, R.mipmap.img_decorate_wall_tab_gift, 2, ColorKt.Color(4285661161L)),
    AVATAR(R.string.gift_wall_tab_avatar_frame, R.mipmap.img_decorate_wall_header_avatar, R.mipmap.img_decorate_wall_item_avatar, ColorKt.Color(4294962638L), ColorKt.Color(2164260863L), R.mipmap.img_decorate_wall_line_avatar, R.mipmap.img_decorate_wall_tab_avatar, 4, ColorKt.Color(4294957716L)),
    CAR(R.string.gift_wall_tab_car, R.mipmap.img_decorate_wall_header_car, R.mipmap.img_decorate_wall_item_car, ColorKt.Color(4294962638L), ColorKt.Color(2164260863L), R.mipmap.img_decorate_wall_line_car, R.mipmap.img_decorate_wall_tab_car, 10, ColorKt.Color(4294947326L));

    /**
     * Built once from values() when the enum initializes, so getEntries returns the same list on
     * every call instead of a fresh array.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * The color fields hold the long returned by ColorKt.Color, and the _0d7_KjU getters return it
     * unchanged.
     */
    private final long activeColor;
    private final int bagType;
    private final int headerBgRes;
    private final int itemBgRes;
    private final long inactiveColor;
    private final int lineRes;
    private final int selectedTabRes;

    private final int titleRes;
    private final long statusActiveColor;

    DecorateWallCategory(int titleRes, int headerBgRes, int itemBgRes, long activeColor, long inactiveColor, int lineRes, int selectedTabRes, int bagType, long statusActiveColor) {
        this.titleRes = titleRes;
        this.headerBgRes = headerBgRes;
        this.itemBgRes = itemBgRes;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.lineRes = lineRes;
        this.selectedTabRes = selectedTabRes;
        this.bagType = bagType;
        this.statusActiveColor = statusActiveColor;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final long getActiveColor_0d7_KjU() {
        return this.activeColor;
    }

    public final int getBagType() {
        return this.bagType;
    }

    public final int getHeaderBgRes() {
        return this.headerBgRes;
    }

    public final long getInactiveColor_0d7_KjU() {
        return this.inactiveColor;
    }

    public final int getItemBgRes() {
        return this.itemBgRes;
    }

    public final int getLineRes() {
        return this.lineRes;
    }

    public final int getSelectedTabRes() {
        return this.selectedTabRes;
    }

    public final long getStatusActiveColor_0d7_KjU() {
        return this.statusActiveColor;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
