package app.gift.ui

import androidx.compose.ui.graphics.Color
import com.dratera.biubiuclubchat.R

/**
 * The decoration wall's tabs. All three categories pass the same activeColor and inactiveColor
 * values. Only the resources, bagType and statusActiveColor differ.
 */
enum class DecorateWallCategory(
    val titleRes: Int,
    val headerBgRes: Int,
    val itemBgRes: Int,
    val activeColor: Color,
    val inactiveColor: Color,
    val lineRes: Int,
    val selectedTabRes: Int,
    val bagType: Int,
    val statusActiveColor: Color
) {
    GIFT(R.string.gift_wall_tab_gift, R.mipmap.img_decorate_wall_header_gift, R.mipmap.img_decorate_wall_item_gift, Color(4294962638L), Color(2164260863L), R.mipmap.img_decorate_wall_line_gift, R.mipmap.img_decorate_wall_tab_gift, 2, Color(4285661161L)),
    AVATAR(R.string.gift_wall_tab_avatar_frame, R.mipmap.img_decorate_wall_header_avatar, R.mipmap.img_decorate_wall_item_avatar, Color(4294962638L), Color(2164260863L), R.mipmap.img_decorate_wall_line_avatar, R.mipmap.img_decorate_wall_tab_avatar, 4, Color(4294957716L)),
    CAR(R.string.gift_wall_tab_car, R.mipmap.img_decorate_wall_header_car, R.mipmap.img_decorate_wall_item_car, Color(4294962638L), Color(2164260863L), R.mipmap.img_decorate_wall_line_car, R.mipmap.img_decorate_wall_tab_car, 10, Color(4294947326L))
}
