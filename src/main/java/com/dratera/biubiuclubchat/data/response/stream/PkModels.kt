/*
 * Top-level integer codes 1 through 5 name a room's connection state, and no code is defined for
 * 0.
 */
package com.dratera.biubiuclubchat.data.response.stream

/** 房间连接状态 */
const val ROOM_CONNECT_STATUS_IDLE = 1          // 空闲
const val ROOM_CONNECT_STATUS_CONNECTING = 2    // 连接中
const val ROOM_CONNECT_STATUS_CROSS_PK = 3      // 跨房PK
const val ROOM_CONNECT_STATUS_ROOM_CHAT = 4     // 房间连麦
const val ROOM_CONNECT_STATUS_ROOM_PK = 5       // 房间PK
