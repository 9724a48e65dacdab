/*
 * Gson-mapped invitation to a PK match, carrying its id, timing, room counts and optional ticket
 * list.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Only inviteList is nullable, so a missing invite_list key leaves it null rather than empty,
 * while the count fields fall back to 0.
 */
data class InvitePkResponse(
        @JsonField("invite_id")
        val inviteId: String = "",
        @JsonField("match_type")
        val matchType: Int = 0,
        @JsonField("expire_second")
        val expireSecond: Int = 0,
        @JsonField("attr")
        val attr: String = "",
        @JsonField("template")
        val template: Int = 0,
        @JsonField("expected_rooms")
        val expectedRooms: Int = 0,
        @JsonField("confirmed_count")
        val confirmedCount: Int = 0,
        @JsonField("invited_count")
        val invitedCount: Int = 0,
        @JsonField("invite_list")
        val inviteList: List<PkInviteTicket>? = null
)
