package com.dratera.biubiuclubchat.data.enum_

/**
 * @property code 请求入参值：
 * - 0=不忽略在线用户
 * - 1=忽略在线用户
 */
enum class RoomIgnoreOnline(val code: Int) {
    /** 不忽略在线用户 */
    NOT_IGNORE(0),
    /** 忽略在线用户 */
    IGNORE(1);

    /** 转为接口请求值 */
    fun toRequestValue(): Int = code
}
