/*
 * Builds the Gson body of a search limited to one result kind, written with snake_case keys. The
 * companion factories fill the Int fields from the SearchType, SearchFrom and RoomIgnoreOnline
 * enums through toRequestValue, so callers choose enums while the request carries their integer
 * codes. The constructor is also public and takes the integers as given, with no check that they
 * match any enum value.
 */
package com.dratera.biubiuclubchat.data.request.search

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.enum_.RoomIgnoreOnline
import com.dratera.biubiuclubchat.data.enum_.SearchFrom
import com.dratera.biubiuclubchat.data.enum_.SearchType

/**
 * 单类型搜索请求
 * @property type 搜索类型
 * @property searchFrom 搜索入口
 * @property keywords 搜索关键词
 * @property page 分页索引
 */
data class SingleSearchRequest(
    /**
     * 搜索类型
     */
    @field:SerializedName("type")
    val type: Int,
    /**
     * 搜索入口
     */
    @field:SerializedName("search_from")
    val searchFrom: Int,
    @field:SerializedName("room_ignore_online")
    val roomIgnoreOnline: Int,
    /**
     * 搜索关键词
     */
    @field:SerializedName("keywords")
    val keywords: String,
    /**
     * 分页索引
     */
    @field:SerializedName("page")
    val page: Int = 1,
) {

    /**
     * Each factory fixes type to one SearchType and passes searchFrom, keywords and page through,
     * with page 1 when omitted. They differ in room_ignore_online: dynamic and work searches
     * always send NOT_IGNORE and offer no parameter for it, user search defaults to IGNORE and
     * room search defaults to NOT_IGNORE, both overridable. For example, createUserSearch(from,
     * "abc") yields type from SearchType.USER, room_ignore_online from IGNORE and page 1, while
     * createRoomSearch(from, "abc", page = 3) yields NOT_IGNORE and page 3.
     */
    companion object {

        // region 单类型搜索

        /**
         * 动态搜索
         */
        fun createDynamicSearch(
            searchFrom: SearchFrom,
            keywords: String,
            page: Int = 1,
        ): SingleSearchRequest =
            SingleSearchRequest(
                type = SearchType.DYNAMIC.toRequestValue(),
                searchFrom = searchFrom.toRequestValue(),
                roomIgnoreOnline = RoomIgnoreOnline.NOT_IGNORE.toRequestValue(),
                keywords = keywords,
                page = page,
            )

        /**
         * 用户搜索
         */
        fun createUserSearch(
            searchFrom: SearchFrom,
            keywords: String,
            roomIgnoreOnline: RoomIgnoreOnline = RoomIgnoreOnline.IGNORE,
            page: Int = 1,
        ): SingleSearchRequest =
            SingleSearchRequest(
                type = SearchType.USER.toRequestValue(),
                searchFrom = searchFrom.toRequestValue(),
                roomIgnoreOnline = roomIgnoreOnline.toRequestValue(),
                keywords = keywords,
                page = page,
            )

        /**
         * 房间搜索
         */
        fun createRoomSearch(
            searchFrom: SearchFrom,
            keywords: String,
            roomIgnoreOnline: RoomIgnoreOnline = RoomIgnoreOnline.NOT_IGNORE,
            page: Int = 1,
        ): SingleSearchRequest =
            SingleSearchRequest(
                type = SearchType.ROOM.toRequestValue(),
                searchFrom = searchFrom.toRequestValue(),
                roomIgnoreOnline = roomIgnoreOnline.toRequestValue(),
                keywords = keywords,
                page = page,
            )
        // endregion

        // region 单类型搜索

        /**
         * 作品搜索
         */
        fun createWorkSearch(
            searchFrom: SearchFrom,
            keywords: String,
            page: Int = 1,
        ): SingleSearchRequest =
            SingleSearchRequest(
                type = SearchType.WORK.toRequestValue(),
                searchFrom = searchFrom.toRequestValue(),
                roomIgnoreOnline = RoomIgnoreOnline.NOT_IGNORE.toRequestValue(),
                keywords = keywords,
                page = page,
            )
        // endregion
    }
}
