/*
 * A singleton hub through which any component posts UI signals and other components collect them.
 * It uses three kinds of channel. StateFlow slots (tips queue, PK room id, share info, contact
 * selection) hold a value until the matching dismiss method clears it. SharedFlows without replay
 * carry one-off events, and anything emitted while no collector is active is lost. Toasts skip
 * flows entirely and are shown at once. Tips are appended with duplicate filtering and a size cap,
 * and dismissTips removes the head, so the queue is first in, first out.
 */
package com.dratera.biubiuclubchat.manager

import androidx.annotation.StringRes
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ContactSelectInfo
import com.dratera.biubiuclubchat.data.model.ShareInfo
import com.dratera.biubiuclubchat.data.model.WaresDomainModel
import com.blankj.utilcode.util.ToastUtils
import app.navigation2.MainTab
import app.ui.resources.AppLocalizer
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * UI事件管理器，用于处理跨组件的通信
 * 支持：
 * 1. Toast消息
 * 2. 跨页面提示信息显示
 * 3. 购买成功事件通知
 */
@Singleton
class UiEventManager @Inject constructor() {
    companion object {
        /** 提示队列上限，超出时丢弃最老一条 */
        private const val MAX_TIPS_QUEUE_SIZE = 10
    }

    // 用于处理跨页面的提示信息，支持排队显示
    private val _tipsQueue = MutableStateFlow<List<MessageContent>>(emptyList())
    /**
     * The list is always replaced, never mutated in place, so each change is a new value; the
     * first element is the oldest tip.
     */
    val tipsQueue: StateFlow<List<MessageContent>> = _tipsQueue.asStateFlow()

    // PK匹配成功对话框事件，包含房间ID
    private val _pkMatchedDialogRoomId = MutableStateFlow<String?>(null)
    /**
     * Non-null means the dialog should show; setting the same room id again emits nothing, because
     * StateFlow skips values equal to the current one.
     */
    val pkMatchedDialogRoomId: StateFlow<String?> = _pkMatchedDialogRoomId.asStateFlow()

    // 购买成功事件
    private val _purchaseSuccessFlow = MutableSharedFlow<WaresDomainModel>()
    /**
     * No buffer: emitPurchaseSuccess suspends until every active collector has taken the item, and
     * an item emitted with no collector is dropped.
     */
    val purchaseSuccessFlow = _purchaseSuccessFlow.asSharedFlow()

    // 贵族订阅成功事件
    private val _nobleSubscribeSuccessFlow = MutableSharedFlow<Unit>()
    val nobleSubscribeSuccessFlow = _nobleSubscribeSuccessFlow.asSharedFlow()

    // 主Tab连续点击事件
    private val _tabReclickFlow = MutableSharedFlow<MainTab>()
    val tabReclickFlow = _tabReclickFlow.asSharedFlow()

    // 进入房间事件，包含房间ID
    private val _enterRoomFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    /**
     * The one-slot buffer lets emitEnterRoom call the non-suspending tryEmit; if a collector has
     * not yet taken the previous id, the new one is dropped.
     */
    val enterRoomFlow = _enterRoomFlow.asSharedFlow()

    // 用户资料刷新事件
    private val _refreshUserProfileFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val refreshUserProfileFlow = _refreshUserProfileFlow.asSharedFlow()

    // 用户总余额刷新事件
    private val _coinRefreshFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val coinRefreshFlow = _coinRefreshFlow.asSharedFlow()

    // 分享事件
    private val _shareInfo = MutableStateFlow<ShareInfo?>(null)
    /**
     * Null means no share dialog; emitShare sets it and dismissShare clears it.
     */
    val shareInfo: StateFlow<ShareInfo?> = _shareInfo.asStateFlow()

    // 联系人选择事件
    private val _contactSelectInfo = MutableStateFlow<ContactSelectInfo?>(null)
    val contactSelectInfo: StateFlow<ContactSelectInfo?> = _contactSelectInfo.asStateFlow()

    /**
     * 发送Toast消息 - 直接显示，不需要排队
     * [message] 为空或仅空白字符时，展示 R.string.error_missing_message，避免空 Toast
     */
    fun emitToast(message: String?) {
        // For example, null, "" and "   " all show the error_missing_message string instead of an
        // empty toast.
        val safeMessage = if (message.isNullOrBlank()) {
            AppLocalizer.getString(R.string.error_missing_message)
        } else {
            message
        }
        ToastUtils.showShort(safeMessage)
    }

    /**
     * 发送Toast消息 - 从资源加载
     */
    fun emitToast(@StringRes messageRes: Int) {
        ToastUtils.showShort(AppLocalizer.getString(messageRes))
    }

    /**
     * 发送提示信息 - 加入队列等待展示，队列中已有相同内容时忽略
     * [message] 为空或仅空白字符时，使用 R.string.error_missing_message 作为提示内容
     */
    suspend fun emitTips(message: String?) {
        // Blank input maps to the shared fallbackTips resource entry, so it counts as a duplicate
        // of a queued emitTips(R.string.error_missing_message).
        val tipInfo: MessageContent = if (message.isNullOrBlank()) {
            fallbackTips
        } else {
            MessageContent.TextContent(message)
        }

        val currentQueue = _tipsQueue.value

        // 检查是否重复
        if (currentQueue.any { existing ->
            when {
                existing is MessageContent.TextContent && tipInfo is MessageContent.TextContent ->
                    existing.message == tipInfo.message
                existing is MessageContent.ResourceContent && tipInfo is MessageContent.ResourceContent ->
                    existing.resId == tipInfo.resId
                else -> false
            }
        }) {
            return
        }

        // 达到上限时丢弃最老一条
        val updatedQueue = if (currentQueue.size >= MAX_TIPS_QUEUE_SIZE) {
            currentQueue.drop(1) + tipInfo
        } else {
            currentQueue + tipInfo
        }
        _tipsQueue.value = updatedQueue
    }

    /**
     * 发送提示信息 - 从资源加载
     */
    suspend fun emitTips(@StringRes messageRes: Int) {
        val tipInfo: MessageContent = MessageContent.ResourceContent(messageRes)
        val currentQueue = _tipsQueue.value

        // 检查是否重复
        if (currentQueue.any { existing ->
            when {
                // The new entry is always a ResourceContent, so only queued resource entries with
                // the same resId block it.
                existing is MessageContent.ResourceContent && tipInfo is MessageContent.ResourceContent ->
                    existing.resId == tipInfo.resId
                else -> false
            }
        }) {
            return
        }

        // 达到上限时丢弃最老一条
        val updatedQueue = if (currentQueue.size >= MAX_TIPS_QUEUE_SIZE) {
            currentQueue.drop(1) + tipInfo
        } else {
            currentQueue + tipInfo
        }
        _tipsQueue.value = updatedQueue
    }

    /**
     * 关闭当前显示的提示，从队列中移除第一个
     */
    fun dismissTips() {
        val currentQueue = _tipsQueue.value
        // Calling this on an empty queue does nothing and emits nothing.
        if (currentQueue.isNotEmpty()) {
            _tipsQueue.value = currentQueue.drop(1)
        }
    }

    /**
     * 兜底提示内容：当 emitTips 未传入有效消息时使用
     */
    private val fallbackTips: MessageContent =
        MessageContent.ResourceContent(com.dratera.biubiuclubchat.R.string.error_missing_message)

    /**
     * 显示PK匹配成功对话框
     * @param roomId 房间ID
     */
    fun showPkMatchedDialog(roomId: String) {
        _pkMatchedDialogRoomId.value = roomId
    }

    /**
     * 清除PK匹配成功对话框状态
     */
    fun dismissPkMatchedDialog() {
        _pkMatchedDialogRoomId.value = null
    }


    /**
     * 发送购买成功事件
     */
    suspend fun emitPurchaseSuccess(wares: WaresDomainModel) {
        _purchaseSuccessFlow.emit(wares)
    }

    /**
     * 发送贵族订阅成功事件
     */
    suspend fun emitNobleSubscribeSuccess() {
        _nobleSubscribeSuccessFlow.emit(Unit)
    }

    /**
     * 发送主Tab点击事件
     */
    suspend fun emitTabReclick(tab: MainTab) {
        _tabReclickFlow.emit(tab)
    }

    /**
     * 发送进入房间事件
     */
    fun emitEnterRoom(roomId: String) {
        // The Boolean from tryEmit is ignored, so a room id dropped because the buffer is full is
        // lost without any signal.
        _enterRoomFlow.tryEmit(roomId)
    }

    /**
     * 通知订阅方用户资料已变更、需要刷新
     */
    fun emitRefreshUserProfile() {
        // Repeated calls made before a collector catches up collapse into at most one buffered
        // refresh, because extra ones fail tryEmit.
        _refreshUserProfileFlow.tryEmit(Unit)
    }

    /**
     * 通知订阅方用户总余额已变更、需要刷新
     */
    fun emitCoinRefresh() {
        _coinRefreshFlow.tryEmit(Unit)
    }

    /**
     * 发送分享事件
     */
    fun emitShare(info: ShareInfo) {
        _shareInfo.value = info
    }

    /**
     * 清除分享对话框状态
     */
    fun dismissShare() {
        _shareInfo.value = null
    }

    /**
     * 发送联系人选择事件
     */
    fun emitContactSelect(info: ContactSelectInfo) {
        _contactSelectInfo.value = info
    }

    /**
     * 清除联系人选择对话框状态
     */
    fun dismissContactSelect() {
        _contactSelectInfo.value = null
    }
}
