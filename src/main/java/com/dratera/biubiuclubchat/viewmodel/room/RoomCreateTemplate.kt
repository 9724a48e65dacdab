/*
 * Holds one room-creation choice.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class RoomCreateTemplate(
    val roomType: Int,
    val roomClass: Int,
    val tag: String,
    val name: String,
    val cover: String,
    val micNum: Int,
    val requireNobleTitle: String
) {
    /**
     * Computed on each read: roomType 2 with micNum 8 gives "2_8".
     */
    val roomKey: String get() = "${roomType}_$micNum"
}
