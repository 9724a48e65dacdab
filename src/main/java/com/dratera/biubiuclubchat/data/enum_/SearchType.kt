package com.dratera.biubiuclubchat.data.enum_

/**
 * 通用搜索类型。
 *
 * - 1：搜索聊天房间（直播间）。
 * - 2：搜索用户。
 * - 3：搜索作品。
 * - 4：搜索动态。
 */
enum class SearchType(val code: Int) {
    /**
     * Codes start at 1; toRequestValue returns the code, not the ordinal.
     */
    ROOM(1),
    USER(2),
    WORK(3),
    DYNAMIC(4);

    /** 转为接口请求值 */
    fun toRequestValue(): Int = code
}
