/*
 * Three filter choices, with ordinals 0, 1 and 2 in declared order.
 */
package com.dratera.biubiuclubchat.data.model

enum class PublicChatFilterType {
    ALL,
    ROOM,
    CHAT
}
