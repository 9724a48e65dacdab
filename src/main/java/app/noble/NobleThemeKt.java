/*
 * Maps a noble id to theme colors and mipmap resource ids through one switch per getter; ids 1 to
 * 6 have their own values, and any other id falls back to the id 1 entry, except in
 * getBadgeEffectImage, which returns 0.
 */
package app.noble;

import androidx.compose.ui.graphics.ColorKt;

import com.dratera.biubiuclubchat.R;

public abstract class NobleThemeKt {

    /**
     * Each result is the packed Compose Color value as a long; for example, nobleId 7 hits the
     * default and gets the same color as id 1.
     */
    public static final long getNobleAccentColor(int nobleId) {
        return switch (nobleId) {
            case 1 -> ColorKt.Color(4278924588L);
            case 2 -> ColorKt.Color(4279311946L);
            case 3 -> ColorKt.Color(4282129924L);
            case 4 -> ColorKt.Color(4281207599L);
            // Only this case passes an int literal, so Compose's Color(int) overload is used
            // rather than Color(long).
            case 5 -> ColorKt.Color(1497046283);
            case 6 -> ColorKt.Color(4280096275L);
            default -> ColorKt.Color(4278924588L);
        };
    }

    public static final long getNobleColor(int nobleId) {
        return switch (nobleId) {
            case 1 -> ColorKt.Color(4278919701L);
            case 2 -> ColorKt.Color(4278849079L);
            case 3 -> ColorKt.Color(4281802762L);
            case 4 -> ColorKt.Color(4280618287L);
            case 5 -> ColorKt.Color(4280686093L);
            // Id 6 uses the same value as its accent color in getNobleAccentColor.
            case 6 -> ColorKt.Color(4280096275L);
            default -> ColorKt.Color(4278919701L);
        };
    }

    /**
     * Unknown ids, such as 0 or negatives, return the id 1 header instead of failing.
     */
    public static final int getHeaderImage(int nobleId) {
        return switch (nobleId) {
            case 1 -> R.mipmap.img_noble_header_1;
            case 2 -> R.mipmap.img_noble_header_2;
            case 3 -> R.mipmap.img_noble_header_3;
            case 4 -> R.mipmap.img_noble_header_4;
            case 5 -> R.mipmap.img_noble_header_5;
            case 6 -> R.mipmap.img_noble_header_6;
            default -> R.mipmap.img_noble_header_1;
        };
    }

    /**
     * The background, decoration and buy-button getters below use the same fallback to the id 1
     * image.
     */
    public static final int getPrivilegeBackgroundImage(int nobleId) {
        return switch (nobleId) {
            case 1 -> R.mipmap.img_noble_privilege_bg_1;
            case 2 -> R.mipmap.img_noble_privilege_bg_2;
            case 3 -> R.mipmap.img_noble_privilege_bg_3;
            case 4 -> R.mipmap.img_noble_privilege_bg_4;
            case 5 -> R.mipmap.img_noble_privilege_bg_5;
            case 6 -> R.mipmap.img_noble_privilege_bg_6;
            default -> R.mipmap.img_noble_privilege_bg_1;
        };
    }

    public static final int getDecorationImage(int nobleId) {
        return switch (nobleId) {
            case 1 -> R.mipmap.img_noble_decoration_1;
            case 2 -> R.mipmap.img_noble_decoration_2;
            case 3 -> R.mipmap.img_noble_decoration_3;
            case 4 -> R.mipmap.img_noble_decoration_4;
            case 5 -> R.mipmap.img_noble_decoration_5;
            case 6 -> R.mipmap.img_noble_decoration_6;
            default -> R.mipmap.img_noble_decoration_1;
        };
    }

    public static final int getBuyButtonImage(int nobleId) {
        return switch (nobleId) {
            case 1 -> R.mipmap.img_noble_buy_btn_1;
            case 2 -> R.mipmap.img_noble_buy_btn_2;
            case 3 -> R.mipmap.img_noble_buy_btn_3;
            case 4 -> R.mipmap.img_noble_buy_btn_4;
            case 5 -> R.mipmap.img_noble_buy_btn_5;
            case 6 -> R.mipmap.img_noble_buy_btn_6;
            default -> R.mipmap.img_noble_buy_btn_1;
        };
    }

    /**
     * Unlike the other image getters, this one has no fallback image.
     */
    public static final int getBadgeEffectImage(int nobleId) {
        return switch (nobleId) {
            case 1 -> R.mipmap.img_noble_badge_effect_1;
            case 2 -> R.mipmap.img_noble_badge_effect_2;
            case 3 -> R.mipmap.img_noble_badge_effect_3;
            case 4 -> R.mipmap.img_noble_badge_effect_4;
            case 5 -> R.mipmap.img_noble_badge_effect_5;
            case 6 -> R.mipmap.img_noble_badge_effect_6;
            // 0 is never a valid Android resource id, so a caller can tell a missing badge effect
            // apart from a real image.
            default -> 0;
        };
    }
}
