package com.dratera.biubiuclubchat.data.enum_

/**
 * 通用搜索来源类型。
 * - 0：其他，未指定来源。
 * - 1：普通搜索页面。
 * - 2：公会邀请主播搜索页面。
 * - 3：公会邀请分发搜索页面。
 */
enum class SearchFrom(val code: Int) {
    /**
     * OTHER carries 0, used when no particular source applies.
     */
    OTHER(0),
    SEARCH_PAGE(1),
    GUILD_INVITE_ANCHOR(2),
    GUILD_INVITE_DIST(3);

    /** 转为接口请求值 */
    fun toRequestValue(): Int = code
}
