package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PublicChatBoxInfo
import com.dratera.biubiuclubchat.data.model.PublicChatEmojiInfo
import com.dratera.biubiuclubchat.data.model.PublicChatGameInfo
import com.dratera.biubiuclubchat.data.model.PublicChatGiftInfo
import com.dratera.biubiuclubchat.data.model.PublicChatMessage
import com.dratera.biubiuclubchat.data.model.PublicChatPrizeInfo
import com.dratera.biubiuclubchat.data.model.PublicChatRewardInfo
import com.dratera.biubiuclubchat.data.model.PublicChatUserInfo
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.di.ApplicationMainScope
import com.dratera.biubiuclubchat.manager.room.RoomEventBus
import com.dratera.biubiuclubchat.manager.room.RoomStateManager
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.utils.LanguageUtils
import app.rtc.StreamRoomController
import app.ui.resources.AppLocalizer
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject
import timber.log.Timber

/**
 * 公屏聊天管理器
 * 聊天消息状态管理和事件处理
 */
class PublicChatManager @Inject constructor(
    private val roomStore: StreamRoomController,
    private val eventBus: RoomEventBus,
    private val userInfoProvider: UserInfoProvider,
    private val imManager: ImChatManager,
    private val roomStateManager: RoomStateManager,
    private val analyticsManager: AnalyticsManager,
    @ApplicationMainScope private val scope: CoroutineScope
) {

    private val _messages = MutableStateFlow<List<PublicChatMessage>>(emptyList())
    val messages: StateFlow<List<PublicChatMessage>> = _messages.asStateFlow()

    private var defaultMessages = listOf<PublicChatMessage>()
    private val _welcomedUserIds = MutableStateFlow<Set<String>>(emptySet())
    val welcomedUserIds: StateFlow<Set<String>> = _welcomedUserIds.asStateFlow()
    private val _invitedUserIds = MutableStateFlow<Set<String>>(emptySet())
    val invitedUserIds: StateFlow<Set<String>> = _invitedUserIds.asStateFlow()


    init {
        observeEvents()
    }

    private inner class EventCollector : FlowCollector<RoomEvent> {
        override suspend fun emit(event: RoomEvent) {
            when (event) {
                is RoomEvent.RoomEnter -> handleRoomEnter(event)
                is RoomEvent.GameBroadcast -> handleGameBroadcast(event)
                is RoomEvent.PlatformWarn -> handlePlatformWarn(event)
                is RoomEvent.UpDailyStarAward -> handleUpDailyStarAward(event)
                is RoomEvent.DynamicEmojiFinished -> handleDynamicEmojiFinished(event)
                is RoomEvent.SendGift -> handleSendGift(event)
                is RoomEvent.GiftMessage -> handleGiftMessage(event)
                is RoomEvent.BoxMessage -> handleBoxMessage(event)
                is RoomEvent.GroupTextMessage -> handleGroupTextMessage(event)
                is RoomEvent.GroupTextSending -> handleGroupTextSending(event)
                is RoomEvent.GroupTextSuccess -> handleGroupTextSuccess(event)
                is RoomEvent.GroupTextFailed -> handleGroupTextFailed(event)
                is RoomEvent.GroupImageMessage -> handleGroupImageMessage(event)
                is RoomEvent.GroupImageSending -> handleGroupImageSending(event)
                is RoomEvent.GroupImageSuccess -> handleGroupImageSuccess(event)
                is RoomEvent.GroupImageFailed -> handleGroupImageFailed(event)
                else -> Unit // 忽略其他事件
            }
        }
    }


    /**
     * 观察通过 EventBus 发送的事件
     */
    private fun observeEvents() {
        scope.launch {
            eventBus.events.collect(EventCollector())
        }
    }

    /**
     * 处理用户进入房间事件
     */
    private fun handleRoomEnter(event: RoomEvent.RoomEnter) {
        var prefix = AppLocalizer.getString(R.string.room_chat_user_entered, event.user.nickname)
        var content = "<font color='#BCEEFF'>${event.user.nickname}</font>" + " ${prefix.substringAfter(event.user.nickname)}"
        val id = java.util.UUID.randomUUID().toString()
        val timeSeconds = System.currentTimeMillis() / 1000
        addMessage(
            PublicChatMessage.Tip(
                id = id,
                timestamp = timeSeconds,
                content = content
            )
        )

        if (event.user.userId.isNotEmpty()
            && event.user.userId == roomStore.response?.roomInfo?.userInfo?.userId
        ) return
        val userMessage = PublicChatMessage.UserEnterRoom(
            id = java.util.UUID.randomUUID().toString(),
            timestamp = System.currentTimeMillis() / 1000,
            target = PublicChatUserInfo(
                userId = event.user.userId,
                imUserId = event.user.imUserId,
                nickname = event.user.nickname
            )
        )
        addMessage(userMessage)

        if (roomStore.rtcRoleFlow.value.isHost
            && event.user.userId.isNotEmpty()
        ) {
            val inviteToMic = PublicChatMessage.InviteToMic(
                id = java.util.UUID.randomUUID().toString(),
                timestamp = System.currentTimeMillis() / 1000,
                target = PublicChatUserInfo(
                    userId = event.user.userId,
                    imUserId = event.user.imUserId,
                    nickname = event.user.nickname
                )
            )
            addMessage(inviteToMic)
        }
    }

    /**
     * 处理游戏广播 - 仅在 groupId 不为空时处理
     */
    private fun handleGameBroadcast(event: RoomEvent.GameBroadcast) {
        if (roomStateManager.getGroupId().isNullOrEmpty()) {
            Timber.d("[Chat] handleGameBroadcast 丢弃: groupId 为空（直播间已退出）")
            return
        }
        val resolvedText = LanguageUtils.resolveTranslation(event.i18n)
        val message = PublicChatMessage.GameBroadcast(
            id = java.util.UUID.randomUUID().toString(),
            timestamp = System.currentTimeMillis() / 1000,
            game = PublicChatGameInfo(
                icon = event.ext?.icon,
                content = resolvedText
            ),
            jump = event.jump
        )
        addMessage(message)
    }

    /**
     * 处理平台警告
     */
    private fun handlePlatformWarn(event: RoomEvent.PlatformWarn) {
        // 根据当前语言解析本地化内容
        val displayContent = LanguageUtils.resolveTranslation(event.i18n)

        val message = PublicChatMessage.PlatformWarning(
            id = java.util.UUID.randomUUID().toString(),
            timestamp = System.currentTimeMillis() / 1000,
            content = displayContent
        )
        addMessage(message)
    }

    /**
     * 处理每日之星奖励
     */
    private fun handleUpDailyStarAward(event: RoomEvent.UpDailyStarAward) {
        // 根据当前语言解析本地化内容
        val displayContent = LanguageUtils.resolveTranslation(event.i18n)

        val message = PublicChatMessage.LiveStarReward(
            id = java.util.UUID.randomUUID().toString(),
            timestamp = System.currentTimeMillis() / 1000,
            content = displayContent
        )
        addMessage(message)
    }

    /**
     * 处理动态表情发送完成
     */
    private fun handleDynamicEmojiFinished(event: RoomEvent.DynamicEmojiFinished) {
        userInfoProvider.preloadUserInfo(event.userInfo.userId, event.userInfo.imUserId)

        val message = PublicChatMessage.DynamicEmoji(
            id = java.util.UUID.randomUUID().toString(),
            timestamp = System.currentTimeMillis() / 1000,
            sender = PublicChatUserInfo(
                userId = event.userInfo.userId,
                imUserId = event.userInfo.imUserId
            ),
            emoji = PublicChatEmojiInfo(
                icon = event.emoji.staticUrl
            )
        )
        addMessage(message)
    }

    /**
     * 处理直播间赠送礼物消息
     */
    private fun handleGiftMessage(event: RoomEvent.GiftMessage) {
        userInfoProvider.preloadUserInfo(event.fromUserInfo.userId, event.fromUserInfo.imUserId)

        event.toUserList.forEach { giftRecipient ->
            val message = PublicChatMessage.SendGift(
                id = java.util.UUID.randomUUID().toString(),
                timestamp = System.currentTimeMillis() / 1000,
                sender = PublicChatUserInfo(
                    userId = event.fromUserInfo.userId,
                    imUserId = event.fromUserInfo.imUserId
                ),
                target = PublicChatUserInfo(
                    userId = giftRecipient.userId,
                    imUserId = giftRecipient.imUserId,
                    nickname = giftRecipient.nickname
                ),
                gift = PublicChatGiftInfo(
                    icon = event.gift.staticImg,
                    count = event.gift.sendOneNum
                )
            )
            addMessage(message)
        }
    }

    /**
     * 处理开宝箱消息
     */
    private fun handleBoxMessage(event: RoomEvent.BoxMessage) {
        userInfoProvider.preloadUserInfo(event.fromUserInfo.userId, event.fromUserInfo.imUserId)

        event.userPrizes.forEach { userPrize ->
            val message = PublicChatMessage.OpenTreasureBox(
                id = java.util.UUID.randomUUID().toString(),
                timestamp = System.currentTimeMillis() / 1000,
                sender = PublicChatUserInfo(
                    userId = event.fromUserInfo.userId,
                    imUserId = event.fromUserInfo.imUserId
                ),
                target = PublicChatUserInfo(
                    userId = userPrize.userInfo.userId,
                    imUserId = userPrize.userInfo.imUserId,
                    nickname = userPrize.userInfo.nickname
                ),
                box = PublicChatBoxInfo(
                    icon = event.boxImg,
                    count = event.sendOneNum
                ),
                prizes = userPrize.prizes.map { prize ->
                    PublicChatPrizeInfo(
                        icon = prize.staticImg,
                        count = prize.num,
                        type = prize.type
                    )
                }
            )
            addMessage(message)
        }
    }

    /**
     * 处理幸运礼物奖励
     */
    private fun handleSendGift(event: RoomEvent.SendGift) {
        if (event.giftInfo.isLucky && event.luckyPrizes.isNotEmpty()) {
            event.luckyPrizes.forEach { prize ->
                val message = PublicChatMessage.LuckyGiftReward(
                    id = java.util.UUID.randomUUID().toString(),
                    timestamp = System.currentTimeMillis() / 1000,
                    target = PublicChatUserInfo(
                        userId = event.fromUserInfo.userId,
                        imUserId = event.fromUserInfo.imUserId,
                        nickname = event.fromUserInfo.nickname
                    ),
                    gift = PublicChatGiftInfo(
                        icon = event.giftInfo.staticImg,
                        count = event.giftInfo.sendTotal
                    ),
                    reward = PublicChatRewardInfo(
                        icon = prize.multipleDecor,
                        amount = prize.amount
                    )
                )
                addMessage(message)
            }
        }
    }

    /**
     * 处理群文本消息已接收
     */
    private fun handleGroupTextMessage(event: RoomEvent.GroupTextMessage) {
        val v2TIMMessage = event.v2TIMMessage

        val textElem = v2TIMMessage.textElem
        if (textElem == null) {
            Timber.w("[Chat] handleGroupTextMessage 丢弃: textElem 为空, msgID=${v2TIMMessage.msgID}, sender=${v2TIMMessage.sender}")
            return
        }
        val text = textElem.text
        if (text == null) {
            Timber.w("[Chat] handleGroupTextMessage 丢弃: text 为空, msgID=${v2TIMMessage.msgID}, sender=${v2TIMMessage.sender}")
            return
        }

        val message = PublicChatMessage.UserText(
            id = v2TIMMessage.msgID,
            timestamp = v2TIMMessage.timestamp,
            sender = PublicChatUserInfo(
                imUserId = v2TIMMessage.sender ?: ""
            ),
            content = text,
            status = 2, // 发送成功
        )
        addMessage(message)
    }

    /**
     * 处理群文本消息成功（发送成功）
     */
    private fun handleGroupTextSuccess(event: RoomEvent.GroupTextSuccess) {
        val v2TIMMessage = event.v2TIMMessage
        updateMessage(event.localId) { message ->
            if (message is PublicChatMessage.UserText) {
                val realMsgID = v2TIMMessage.msgID
                val timestamp = v2TIMMessage.timestamp
                message.copy(
                    id = realMsgID,
                    timestamp = timestamp,
                    status = 2 // 发送成功
                )
            } else message
        }
    }

    /**
     * 处理群文本消息发送失败
     */
    private fun handleGroupTextFailed(event: RoomEvent.GroupTextFailed) {
        updateMessage(event.localId) { message ->
            if (message is PublicChatMessage.UserText) {
                message.copy(
                    status = 3 // 发送失败
                )
            } else message
        }
    }

    /**
     * 处理群文本消息发送中
     */
    private fun handleGroupTextSending(event: RoomEvent.GroupTextSending) {
        val message = PublicChatMessage.UserText(
            id = event.localId,
            timestamp = System.currentTimeMillis() / 1000,
            sender = PublicChatUserInfo(
                userId = UserSessionStore.userId,
                imUserId = event.sender.imUserId
            ),
            content = event.text,
            status = 1, // 发送中
        )
        addMessage(message)
    }

    /**
     * 处理群图片消息已接收。
     * 上传中占位卡由 handleGroupImageSending 创建。
     */
    private fun handleGroupImageMessage(event: RoomEvent.GroupImageMessage) {
        val v2TIMMessage = event.v2TIMMessage

        val imageElem = v2TIMMessage.imageElem
        if (imageElem == null) {
            Timber.w("[Chat] handleGroupImageMessage 丢弃: imageElem 为空, msgID=${v2TIMMessage.msgID}, sender=${v2TIMMessage.sender}")
            return
        }

        val original = imageElem.imageList?.find { it.type == 0 }
        val thumb = imageElem.imageList?.find { it.type == 2 }

        val originUrl = original?.url ?: thumb?.url
        if (originUrl == null) {
            Timber.w("[Chat] handleGroupImageMessage 丢弃: 原图/缩略图 url 均为空, msgID=${v2TIMMessage.msgID}, sender=${v2TIMMessage.sender}")
            return
        }

        val thumbUrl = thumb?.url ?: originUrl
        val width = original?.width ?: thumb?.width ?: 0
        val height = original?.height ?: thumb?.height ?: 0

        val message = PublicChatMessage.UserImage(
            id = v2TIMMessage.msgID,
            timestamp = v2TIMMessage.timestamp,
            sender = PublicChatUserInfo(
                imUserId = if(event.v2TIMMessage.sender.isNullOrEmpty()) "" else event.v2TIMMessage.sender,
            ),
            imageUrl = originUrl,
            thumbnailUrl = thumbUrl,
            width = width,
            height = height,
            status = 2, // 发送成功
        )
        addMessage(message)
    }

    /**
     * 处理群图片消息发送中：已在列表中则只更新上传进度，否则新增发送中的占位卡。
     */
    private fun handleGroupImageSending(event: RoomEvent.GroupImageSending) {
        if (_messages.value.any { it.id == event.localId }) {
            updateMessage(event.localId) { message ->
                if (message is PublicChatMessage.UserImage) {
                    message.copy(progress = event.progress)
                } else message
            }
            return
        }
        val message = PublicChatMessage.UserImage(
            id = event.localId,
            timestamp = System.currentTimeMillis() / 1000,
            sender = PublicChatUserInfo(
                userId = UserSessionStore.userId,
                imUserId = event.sender.imUserId,
            ),
            localPath = event.imagePath,
            status = 1, // 发送中
            progress = event.progress,
        )
        addMessage(message)
    }

    /**
     * 处理群图片消息发送成功
     */
    private fun handleGroupImageSuccess(event: RoomEvent.GroupImageSuccess) {
        val v2TIMMessage = event.v2TIMMessage

        val imageElem = v2TIMMessage.imageElem
        if (imageElem == null) {
            // 缺少图片信息：保留"发送中"占位卡，不切回"发送失败"
            Timber.w("[Chat] handleGroupImageSuccess 早退: imageElem 为空, localId=${event.localId}（图片状态卡在发送中）")
            return
        }

        val original = imageElem.imageList?.find { it.type == 0 }
        val thumb = imageElem.imageList?.find { it.type == 2 }

        val originUrl = original?.url ?: thumb?.url ?: ""
        val thumbUrl = thumb?.url ?: originUrl
        val width = original?.width ?: thumb?.width ?: 0
        val height = original?.height ?: thumb?.height ?: 0

        updateMessage(event.localId) { message ->
            if (message is PublicChatMessage.UserImage) {
                message.copy(
                    id = v2TIMMessage.msgID,
                    timestamp = v2TIMMessage.timestamp,
                    imageUrl = originUrl,
                    thumbnailUrl = thumbUrl,
                    width = width,
                    height = height,
                    status = 2, // 发送成功
                    progress = 100,
                    localPath = ""
                )
            } else message
        }
    }

    /**
     * 处理群图片消息发送失败
     */
    private fun handleGroupImageFailed(event: RoomEvent.GroupImageFailed) {
        updateMessage(event.localId) { message ->
            if (message is PublicChatMessage.UserImage) {
                message.copy(
                    status = 3 // 发送失败
                )
            } else message
        }
    }

    /**
     * 重试发送消息：按消息类型分发到 retryTextMessage/retryImageMessage。
     */
    fun retryMessage(messageId: String) {
        val message = _messages.value.firstOrNull { it.id == messageId } ?: run {
            Timber.w("[Chat] retryMessage 早退: id=$messageId 已不在列表中，重试无效")
            return
        }
        val groupId = roomStateManager.getGroupId() ?: run {
            Timber.w("[Chat] retryMessage 早退: groupId 为空（已退房），id=$messageId 重试无效")
            return
        }
        Timber.d("[Chat] retryMessage: id=$messageId, type=${message::class.simpleName}")
        when (message) {
            is PublicChatMessage.UserText -> retryTextMessage(messageId, message, groupId)
            is PublicChatMessage.UserImage -> retryImageMessage(messageId, message, groupId)
            else -> { /* 非可发送消息类型不支持重试 */ }
        }
    }
    private fun retryImageMessage(id: String, image: PublicChatMessage.UserImage, groupId: String) {
        val filePath = image.localPath
        if (filePath.isEmpty()) {
            Timber.w("[Chat] retryImageMessage 早退: localPath 为空，无法重发, id=$id")
            return
        }
        // 切回"发送中"，并清理上一次失败时可能残留的 uploadProgress 数值
        updateMessage(id) { msg ->
            if (msg is PublicChatMessage.UserImage) {
                msg.copy(
                    status = 1, // 发送中
                    progress = 0
                )
            } else msg
        }
        imManager.sendGroupImageMessage(
            groupId = groupId,
            imagePath = filePath,
            onSuccess = { sdkMsg ->
                val roomId = roomStateManager.getResponse()?.roomInfo?.roomId ?: ""
                analyticsManager.trackEvent("public_chat_send",
                    AnalyticsBundles.roomMessage(roomId,"image",true))
                // 成功：更新为发送成功并移到列表末尾
                val imageElem = sdkMsg.imageElem
                val orig = imageElem?.imageList?.find { it.type == 0 }
                val thumb = imageElem?.imageList?.find { it.type == 2 }
                val originUrl = orig?.url ?: thumb?.url ?: ""
                val thumbUrl  = thumb?.url ?: originUrl
                moveMessageToEnd(id) { msg ->
                    if (msg is PublicChatMessage.UserImage) {
                        msg.copy(
                            id         = sdkMsg.msgID,
                            timestamp  = sdkMsg.timestamp,
                            imageUrl   = originUrl,
                            thumbnailUrl = thumbUrl,
                            width      = orig?.width  ?: thumb?.width  ?: msg.width,
                            height     = orig?.height ?: thumb?.height ?: msg.height,
                            status = 2, // 发送成功
                            progress = 100,
                            localPath = "",
                        )
                    } else msg
                }
            },
            onError = { code, desc ->
                Timber.w("[Chat] retryImageMessage 重试失败: id=$id, code=$code, desc=$desc")
                // 失败：保留本地气泡（localPath），标记为发送失败
                updateMessage(id) { msg ->
                    if (msg is PublicChatMessage.UserImage) msg.copy(
                        status = 3 // 发送失败
                    ) else msg
                }
            },
            onProgress = { percent ->
                // 进度：更新 uploadProgress
                updateMessage(id) { msg ->
                    if (msg is PublicChatMessage.UserImage) msg.copy(
                        progress = percent
                    ) else msg
                }
            },
        )
    }

    /**
     * 重试发送文本消息。
     */
    private fun retryTextMessage(id: String, text: PublicChatMessage.UserText, groupId: String) {
        // 切回"发送中"
        updateMessage(id) { msg ->
            if (msg is PublicChatMessage.UserText)
                msg.copy(status = 1) // 发送中
            else msg
        }
        imManager.sendGroupTextMessage(
            groupId = groupId,
            text = text.content,
            onSuccess = { sdkMsg ->
                val roomId = roomStateManager.getResponse()?.roomInfo?.roomId ?: ""
                analyticsManager.trackEvent("public_chat_send",
                    AnalyticsBundles.roomMessage(roomId,"text",true))
                moveMessageToEnd(id) { msg ->
                    if (msg is PublicChatMessage.UserText)
                        msg.copy(
                            id = sdkMsg.msgID,
                            timestamp = sdkMsg.timestamp,
                            status = 2 // 发送成功
                        )
                    else msg
                }
            },
            onError = { code, desc ->
                Timber.w("[Chat] retryTextMessage 重试失败: id=$id, code=$code, desc=$desc")
                updateMessage(id) { msg ->
                    if (msg is PublicChatMessage.UserText)
                        msg.copy(status = 3) // 发送失败
                    else msg
                }
            }
        )
    }

    /**
     * 重试成功：把气泡更新后移动到列表末尾，使其浮到底部重新展示。
     */
    private fun moveMessageToEnd(id: String, transform: (PublicChatMessage) -> PublicChatMessage) {
        while (true) {
            val current = _messages.value
            val original = current.firstOrNull { it.id == id }
            if (original == null) {
                Timber.w("[Chat] moveMessageToEnd 未命中: id=$id 不在列表中，重试成功的消息未能挪到末尾")
                return
            }
            val newList = current.filter { it.id != id }.plus(transform(original)).takeLast(MAX_MESSAGES)
            if (_messages.compareAndSet(current, newList)) return
        }
    }

    /**
     * 更新单条消息：按 id 原地替换，保持原位
     */
    private fun updateMessage(id: String, transform: (PublicChatMessage) -> PublicChatMessage) {
        val current = _messages.value
        if (current.none { it.id == id }) {
            Timber.w("[Chat] updateMessage 未命中: id=$id 不在列表中（消息可能卡在发送中状态）")
        }
        _messages.update { list -> list.map { if (it.id == id) transform(it) else it } }
    }

    /**
     * 添加消息（超过 MAX_MESSAGES 上限时只保留最新的）
     */
    fun addMessage(message: PublicChatMessage) {
        val before = _messages.value.size
        _messages.update { (it + message).takeLast(MAX_MESSAGES) }
        val after = _messages.value.size
        if (before + 1 > after) {
            Timber.w("[Chat] addMessage 触发上限截断: 已达 MAX_MESSAGES=$MAX_MESSAGES，最老的消息被挤出（type=${message::class.simpleName}）")
        }
        Timber.d("[Chat] 消息 #$after 已添加: type=${message::class.simpleName}, id=${message.id}")
    }

    /**
     * 清空消息
     */
    fun clearMessages() {
        Timber.d("[Chat] clearMessages 执行: before=${_messages.value.size}, defaultFallback=${defaultMessages.size}")
        _messages.value = defaultMessages.takeIf { it.isNotEmpty() }?.takeLast(MAX_MESSAGES) ?: emptyList()
        _welcomedUserIds.value = emptySet()
        _invitedUserIds.value = emptySet()
    }

    /**
     * 初始化默认欢迎和公告
     */
    fun initDefaultMessages() {
        val roomInfo = roomStore.response?.roomInfo
        if (roomInfo != null) {
            var result = mutableListOf<PublicChatMessage>()
            var intro = roomInfo.roomIntro
            if (intro.isNotEmpty()) {
                var mess = PublicChatMessage.PlatformAnnouncement(
                    id = java.util.UUID.randomUUID().toString(),
                    timestamp = System.currentTimeMillis() / 1000,
                    content = intro
                )
                result.add(mess)
            }

            var welcome = roomInfo.roomWelcome
            if (welcome.isNotEmpty()) {
                var mess = PublicChatMessage.RoomWelcome(
                    id = java.util.UUID.randomUUID().toString(),
                    timestamp = System.currentTimeMillis() / 1000,
                    content = welcome
                )
                result.add(mess)
            }
            defaultMessages = result
            replaceMessages(result)
        }
    }

    /**
     * 标记用户已收到欢迎
     */
    fun markWelcomed(userId: String) {
        _welcomedUserIds.update { it + userId }
    }

    /**
     * 标记用户已收到邀请
     */
    fun markInvited(userId: String) {
        _invitedUserIds.update { it + userId }
    }

    /**
     * 批量替换消息
     */
    fun replaceMessages(messages: List<PublicChatMessage>) {
        if (messages.size > MAX_MESSAGES) {
            Timber.w("[Chat] replaceMessages 触发上限截断: 入参 ${messages.size} 条 > MAX_MESSAGES=$MAX_MESSAGES，仅保留最后 $MAX_MESSAGES 条")
        }
        val kept = messages.takeLast(MAX_MESSAGES)
        Timber.d("[Chat] replaceMessages 执行: 入参=${messages.size}, 保留=${kept.size}")
        _messages.value = kept
    }

    companion object {
        /** 公屏消息上限：超过后按时间越早越先删除（保留最新） */
        private const val MAX_MESSAGES = 200
    }
}
