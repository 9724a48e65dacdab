/*
 * Holds the room's identifiers, signatures, user profile strings, and idle and audio settings as
 * one immutable value with no behaviour of its own.
 */
package com.dratera.biubiuclubchat.domain.model

/**
 * Every property has a default, so an instance can be built with no arguments; copy() changes
 * single fields.
 */
data class RoomConnection(
    val roomId: String = "",
    val liveId: String = "",
    val rtcAppId: Int = 0,
    val rtcUserSig: String = "",
    val imGroupId: String = "",
    val imAppId: String = "",
    val imUserSig: String = "",
    val roomUserId: String = "",
    val imUserId: String = "",
    val userId: String = "",
    val userCode: String = "",
    val nickname: String = "",
    val avatarUrl: String = "",
    val ticket: String = "",
    val rtcIdleEnabled: Boolean = false,
    val rtcIdleTimeoutSeconds: Int = 120,
    val rtcIdleHeartbeatSeconds: String = "30",
    val systemVolumeType: Int = 1,
    val audioQuality: Int = 1
)
