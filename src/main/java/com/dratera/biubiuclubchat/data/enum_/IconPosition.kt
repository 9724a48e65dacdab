/*
 * Where an icon sits, relative to its text or its container.
 */
package com.dratera.biubiuclubchat.data.enum_

/** 图标位置枚举 */
enum class IconPosition {
    TEXT_LEFT,
    TEXT_RIGHT,
    CONTAINER_LEFT,
    CONTAINER_RIGHT
}
