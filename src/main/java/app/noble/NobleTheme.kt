package app.noble

import androidx.compose.ui.graphics.Color
import com.dratera.biubiuclubchat.R

/*
 * Per-level look of the noble page (level 1 to 6). Any other level falls back to level 1, except
 * the badge effect, which has none (0) for unknown levels.
 */

/** Page background behind the pager. */
fun nobleBackgroundColor(level: Int): Color = when (level) {
    1 -> Color(0xFF0B352C)
    2 -> Color(0xFF111E4A)
    3 -> Color(0xFF3C1E04)
    4 -> Color(0xFF2E0B2F)
    5 -> Color(0x593B1D0B)
    6 -> Color(0xFF1D1613)
    else -> Color(0xFF0B352C)
}

/** Fill of the privilege section. Level 6 shares the background colour. */
fun nobleSectionColor(level: Int): Color = when (level) {
    1 -> Color(0xFF0B2215)
    2 -> Color(0xFF0A0E37)
    3 -> Color(0xFF37200A)
    4 -> Color(0xFF250D2F)
    5 -> Color(0xFF26160D)
    6 -> Color(0xFF1D1613)
    else -> Color(0xFF0B2215)
}

fun nobleHeaderImage(level: Int): Int = when (level) {
    1 -> R.mipmap.img_noble_header_1
    2 -> R.mipmap.img_noble_header_2
    3 -> R.mipmap.img_noble_header_3
    4 -> R.mipmap.img_noble_header_4
    5 -> R.mipmap.img_noble_header_5
    6 -> R.mipmap.img_noble_header_6
    else -> R.mipmap.img_noble_header_1
}

/** Frame of a privilege icon. */
fun nobleIconSize(level: Int): Int = when (level) {
    1 -> R.mipmap.img_noble_privilege_bg_1
    2 -> R.mipmap.img_noble_privilege_bg_2
    3 -> R.mipmap.img_noble_privilege_bg_3
    4 -> R.mipmap.img_noble_privilege_bg_4
    5 -> R.mipmap.img_noble_privilege_bg_5
    6 -> R.mipmap.img_noble_privilege_bg_6
    else -> R.mipmap.img_noble_privilege_bg_1
}

/** Ornament beside the privilege count. */
fun nobleTitleDecoration(level: Int): Int = when (level) {
    1 -> R.mipmap.img_noble_decoration_1
    2 -> R.mipmap.img_noble_decoration_2
    3 -> R.mipmap.img_noble_decoration_3
    4 -> R.mipmap.img_noble_decoration_4
    5 -> R.mipmap.img_noble_decoration_5
    6 -> R.mipmap.img_noble_decoration_6
    else -> R.mipmap.img_noble_decoration_1
}

fun buyButtonImage(level: Int): Int = when (level) {
    1 -> R.mipmap.img_noble_buy_btn_1
    2 -> R.mipmap.img_noble_buy_btn_2
    3 -> R.mipmap.img_noble_buy_btn_3
    4 -> R.mipmap.img_noble_buy_btn_4
    5 -> R.mipmap.img_noble_buy_btn_5
    6 -> R.mipmap.img_noble_buy_btn_6
    else -> R.mipmap.img_noble_buy_btn_1
}

/** Effect behind the badge; 0 (none) for an unknown level, so check before loading. */
fun nobleDecorationImage(level: Int): Int = when (level) {
    1 -> R.mipmap.img_noble_badge_effect_1
    2 -> R.mipmap.img_noble_badge_effect_2
    3 -> R.mipmap.img_noble_badge_effect_3
    4 -> R.mipmap.img_noble_badge_effect_4
    5 -> R.mipmap.img_noble_badge_effect_5
    6 -> R.mipmap.img_noble_badge_effect_6
    else -> 0
}
