package com.dratera.biubiuclubchat.data.enum_

/**
 * 红包记录显示类型
 */
enum class RedPacketDisplayType {
    /** 发出的红包 */
    SEND,
    
    /** 领取的红包 */
    CLAIM,
    
    /** 记录 */
    HISTORY
}
