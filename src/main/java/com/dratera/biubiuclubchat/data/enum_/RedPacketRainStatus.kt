package com.dratera.biubiuclubchat.data.enum_

/**
 * 红包雨状态枚举
 * 用于标识红包雨的当前状态
 */
enum class RedPacketRainStatus(val value: Int) {
    /** 未开始 */
    NOT_STARTED(1),
    
    /** 进行中 */
    IN_PROGRESS(2),
    
    /** 暂停中 */
    PAUSED(3),
    
    /** 已结束 */
    ENDED(4);
    
    companion object {
        /**
         * 根据整数值获取对应的枚举
         * @param value 整数值 1-4
         * @return 对应的枚举，未找到则返回null
         */
        fun fromValue(value: Int): RedPacketRainStatus? {
            // Callers must handle null; there is no default, unlike RedPacketStatus.fromValue.
            return entries.find { it.value == value }
        }
    }
}
