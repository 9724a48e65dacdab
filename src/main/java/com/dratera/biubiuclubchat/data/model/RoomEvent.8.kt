package com.dratera.biubiuclubchat.data.model

import Oa.c_2
import com.dratera.biubiuclubchat.data.response.stream.PkTemplateItem
import com.google.gson.i_2

// This file holds a part of the RoomEvent class: three nested event types used for
// PK (room battle) decisions, requests and end panels, and the room info they carry.
sealed class RoomEvent {

    /**
     * Every field has a default, so a payload missing any key still builds; a fromRoomId of 0
     * means the same as an absent key.
     */
    data class PkDecisionRequest(
        @c_2("action") val action: String = "",
        @c_2("category_id") val categoryId: Int = 0,
        @c_2("from_room_id") val fromRoomId: Int = 0,
        @c_2("from_room_info") val fromRoomInfo: PkDecisionFromRoom? = null,
        @c_2("template") val template: i_2? = null,
        @c_2("recieve_user_id") val recieveUserId: String = "",
        @c_2("recieve_im_user_id") val recieveImUserId: String = ""
    ) : RoomEvent()

    /**
     * Unlike a request, a refusal carries no category or template, only the refusing room.
     */
    data class PkDecisionRefused(
        @c_2("refuse_room_id") val refuseRoomId: Int = 0,
        @c_2("refuse_room_info") val refuseRoomInfo: PkDecisionFromRoom? = null,
        @c_2("action") val action: String = "",
        @c_2("recieve_user_id") val recieveUserId: String = "",
        @c_2("recieve_im_user_id") val recieveImUserId: String = ""
    ) : RoomEvent()

    /**
     * A null changeModeTemplates means the key was absent, which is not the same as an empty list.
     */
    data class PkEndPanel(
        @c_2("connect_group_id") val connectGroupId: String = "",
        @c_2("round_id") val roundId: String = "",
        @c_2("attr") val attr: String = "",
        @c_2("initiator_room_id") val initiatorRoomId: Int = 0,
        @c_2("current_room_count") val currentRoomCount: Int = 0,
        @c_2("change_mode_templates") val changeModeTemplates: List<PkTemplateItem>? = null,
        @c_2("recieve_user_id") val recieveUserId: String = "",
        @c_2("recieve_im_user_id") val recieveImUserId: String = ""
    ) : RoomEvent()

    /**
     * This type does not extend RoomEvent.
     */
    data class PkDecisionFromRoom(
        @c_2("room_name") val roomName: String = ""
    )
}
