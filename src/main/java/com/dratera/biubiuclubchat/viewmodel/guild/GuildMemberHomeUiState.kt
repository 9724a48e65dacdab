package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.response.guild.GuildHomeInfoResponse
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse

/**
 * 公会成员首页UI状态
 * 
 * 【功能说明】
 * 封装公会成员主页的所有状态数据。
 * 
 * 【状态字段说明】
 * - guildInfo: 公会信息
 * - rooms: 公会房间列表
 * - selectedTab: 当前选中的Tab索引
 * - isLoading: 是否正在加载数据
 * - isRefreshing: 是否正在下拉刷新
 * - isRoomsLoading: 房间列表是否正在加载
 * - searchQuery: 搜索查询字符串
 */
data class GuildMemberHomeUiState(
    val guildInfo: GuildHomeInfoResponse? = null,
    val rooms: List<PopularRoomResponse> = emptyList(),
    val selectedTab: Int = 0,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isRoomsLoading: Boolean = false,
    val searchQuery: String = ""
)
