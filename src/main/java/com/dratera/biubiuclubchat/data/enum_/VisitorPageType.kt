/*
 * Pairs three page kinds with the integer values 1 to 3.
 */
package com.dratera.biubiuclubchat.data.enum_

enum class VisitorPageType(val value: Int) {
    USER_PAGE(1),
    DISCOVER_CARD(2),
    ROOM_CARD(3)
}
