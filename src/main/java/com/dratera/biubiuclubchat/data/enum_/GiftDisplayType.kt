package com.dratera.biubiuclubchat.data.enum_

/** 礼物展示类型 */
enum class GiftDisplayType {
    /**
     * With no value field, the name or ordinal is this entry's only identity.
     */
    PANEL,   // 面板
}
