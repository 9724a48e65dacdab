/*
 * Immutable UI state for the room mic-apply queue: the normal and paid application lists, the
 * user's own entry, queue type and position, plus loading, dialog and dismissal flags.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.stream.MicApplyItem

/**
 * The defaults describe an uninitialized, empty queue with tab 0 selected, a normal queue type, no
 * own entry and no error.
 */
data class RoomMicApplyUiState(
    val isListLoading: Boolean = false,
    val isCancelLoading: Boolean = false,
    val isPriorityLoading: Boolean = false,
    val isInitialized: Boolean = false,
    val isDialogVisible: Boolean = false,
    val selectedTab: Int = 0,
    val errorState: ErrorState? = null,
    val normalApplyList: List<MicApplyItem> = emptyList(),
    val paidApplyList: List<MicApplyItem> = emptyList(),
    val selfApplyInfo: MicApplyItem? = null,
    val selfQueueType: AccountType = AccountType.NORMAL,
    val selfQueuePosition: Int = 0,
    val showPriorityDialog: Boolean = false,
    val showPriorityConfirmDialog: Boolean = false,
    val priorityAmount: Int = 0,
    val shouldDismiss: Boolean = false,
    val isSelfCancelling: Boolean = false
)
