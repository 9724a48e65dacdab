package com.dratera.biubiuclubchat.data.enum_

/**
 * 支付类型
 * 
 * 
 * @property value 支付类型标识（字符串）
 */
enum class PaymentMethodType(val value: String) {
    /** Google Pay 支付 */
    GOOGLE_PAY("5");
    
    /**
     * Only GOOGLE_PAY exists, so any code other than "5" resolves to null.
     */
    companion object {
        /**
         * 根据值获取对应的枚举
         * @param value 支付类型字符串
         * @return 对应的枚举，未找到返回 null
         */
        fun fromValue(value: String): PaymentMethodType? {
            return entries.find { it.value == value }
        }
    }
}
