package app.gift.ui

import androidx.compose.ui.graphics.Color

/*
 * DecorateWallCategory's colours as Compose colours: the Java enum keeps each one as the packed
 * long that Color stands for.
 */

internal val DecorateWallCategory.tabActiveColor: Color get() = Color(activeColor_0d7_KjU.toULong())

internal val DecorateWallCategory.tabInactiveColor: Color get() = Color(inactiveColor_0d7_KjU.toULong())

internal val DecorateWallCategory.litStatusColor: Color get() = Color(statusActiveColor_0d7_KjU.toULong())
