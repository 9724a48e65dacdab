package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.contact.UserFriend as FriendListItem
import com.dratera.biubiuclubchat.data.response.stream.MicApplyItem as ApplyListItem
import com.dratera.biubiuclubchat.data.response.stream.MicApplyItem as PaidApplyListItem

/**
 * Immutable state, so each change is a copy with the fields changed. The defaults give the state
 * before anything loads: not initialized, empty lists, zero counts, and inviting allowed. Each
 * request has its own loading flag so one spinner does not block the others. A null
 * acceptingUserId or invitingUserId means no accept or invite is running.
 */
data class RoomLinkUiState(
    // ========== Loading states ==========
    val isListLoading: Boolean = false,
    val isRemarkLoading: Boolean = false,
    val isAcceptLoading: Boolean = false,
    val isLockLoading: Boolean = false,
    val isInitialized: Boolean = false,
    
    // ========== UI state ==========
    val selectedTab: Int = 0,
    val showEditDialog: Boolean = false,
    val showSettingDialog: Boolean = false,
    val editMicName: String = "",
    val position: Int = 0,  // current edited position
    val micRemark: String? = null,  // mic remark
    val isLocked: Boolean = false,  // whether link is locked

    
    // ========== Error state ==========
    val errorState: ErrorState? = null,
    
    // ========== Apply list ==========
    val applyList: List<ApplyListItem> = emptyList(),
    
    // ========== Friends list ==========
    val friendList: List<FriendListItem> = emptyList(),
    
    // ========== Invited user IDs ==========
    val invitedUserIds: Set<String> = emptySet(),
    
    // ========== Accepting user ID ==========
    val acceptingUserId: String? = null,
    
    // ========== Inviting user ID ==========
    val invitingUserId: String? = null,
    
    // ========== Pay list ==========
    val payList: List<PaidApplyListItem> = emptyList(),
    
    // ========== Apply / pay counts ==========
    val applyCount: Int = 0,
    val payCount: Int = 0,
    
    // ========== Apply tab selection ==========
    val selectedApplyTab: Int = 0,

    // Whether inviting is allowed
    val canInvite: Boolean = true
)
