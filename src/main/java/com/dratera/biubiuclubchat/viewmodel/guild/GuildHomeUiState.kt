package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.response.guild.GuildHomeInfoResponse

/**
 * 公会主页数据与状态。
 *
 * @property data 拉取成功后的公会信息，类型为
 *   [com.dratera.biubiuclubchat.data.response.guild.GuildHomeInfoResponse]。
 * @property error 非空表示整页加载失败时的错误信息。
 */
data class GuildHomeUiState(
    val loading: Boolean = false,
    val data: GuildHomeInfoResponse? = null,
    val error: String? = null,
    val applying: Boolean = false,
    val showApplySuccess: Boolean = false,
    val applyErrorMessage: String? = null,
    /**
     * 最近一次传入 [GuildHomeViewModel.load] 的 guildId。
     */
    val lastGuildId: String? = null,
    /** 是否显示“确定离开公会？”二次确认对话框 */
    val showQuitDialog: Boolean = false,
    /** 是否显示“确定解散公会？”二次确认对话框 */
    val showDissolveDialog: Boolean = false,
    /** 离开公会请求是否进行中 */
    val isQuitting: Boolean = false,
    /** 解散公会请求是否进行中 */
    val isDissolving: Boolean = false
)
