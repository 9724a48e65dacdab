/*
 * Pairs five visit sources with the integer values 1 to 5, in declaration order.
 */
package com.dratera.biubiuclubchat.data.enum_

enum class VisitorSource(val value: Int) {
    SEARCH(1),
    DISCOVER(2),
    DIRECT(3),
    ROOM(4),
    CHAT(5)
}
