package com.dratera.biubiuclubchat.data.enum_

/** Type of visitor query. */
enum class VisitorType(val value: Int) {
    /**
     * Values start at 1; ordinal cannot stand in.
     */
    WHO_VIEWED_ME(1),
    WHO_I_VIEWED(2)
}
