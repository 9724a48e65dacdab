package com.dratera.biubiuclubchat.viewmodel.room

/** The tabs of the PK anchor picker, in the order of their titles: recommended anchors, then friends. */
enum class RoomListTab {
    RECOMMEND,
    FRIENDS,
}
