package com.dratera.biubiuclubchat.data.model

/**
 * One user of [RoomEvent.RankUpdate]'s top list. No caller reads its fields, so it holds none.
 */
class TopUserInfo
