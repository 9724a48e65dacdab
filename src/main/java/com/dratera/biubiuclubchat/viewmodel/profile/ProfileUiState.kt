/*
 * Holds the profile screen's state as one immutable snapshot: profile and wallet start null, and
 * all agent permissions start false.
 */
package com.dratera.biubiuclubchat.viewmodel.profile

import com.dratera.biubiuclubchat.data.response.profile.ProfileResponse
import com.dratera.biubiuclubchat.data.response.wallet.WalletResponse

/**
 * 我的页面 UI 状态。
 */
data class ProfileUiState(
    val profile: ProfileResponse? = null,
    val wallet: WalletResponse? = null,
    val agentPermission: AgentPermissionUiState = AgentPermissionUiState(),
    val loading: Boolean = false,
    val refreshing: Boolean = false,
) {
    /**
     * The output labels the flags isLoading and isRefreshing, which differ from the property
     * names.
     */
    override fun toString(): String =
        "ProfileUiState(profile=$profile, wallet=$wallet, agentPermission=$agentPermission, isLoading=$loading, isRefreshing=$refreshing)"
}
