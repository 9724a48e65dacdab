/*
 * Holds the display fields shared by mall and bag goods; all fields after staticImage default to
 * empty, null or false, so converters can leave them out.
 */
package com.dratera.biubiuclubchat.data.model

/**
 * allowGift and the number colours are filled from the item's extra block.
 */
data class WaresBasicInfo(
    val id: String,
    val type: Int,
    val name: String,
    val staticImage: String,
    val dynamicImage: String = "",
    val avatarUrl: String = "",
    val bgColorTop: String = "",
    val bgColorBottom: String = "",
    val tag: WaresTag? = null,
    val summary: String = "",
    val goodNumber: String = "",
    val allowGift: Boolean = false,
    val numberColorStart: String = "",
    val numberColorEnd: String = "",
    val buyWarning: String = ""
)
