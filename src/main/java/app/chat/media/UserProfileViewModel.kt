/*
 * Handles the profile actions of a private chat screen: loading the two users' profiles and
 * decoration info, follow and unfollow, block and unblock, and the chat permission check. It keeps
 * no UI state of its own; every result is written into the shared uiState flow passed in, and
 * every request runs in a coroutine on the supplied scope. loadBothUserInfo reads the userId and
 * nickname fields, so the caller sets them first. The other actions read targetUserInfo from
 * uiState and return without a request until a load has filled it. User messages go out through
 * the two toast callbacks.
 */
package app.chat.media

import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.privatechat.PrivateChatUiState
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.VisitorPageType
import com.dratera.biubiuclubchat.data.enum_.VisitorSource
import com.dratera.biubiuclubchat.data.request.user.BlockRequest
import com.dratera.biubiuclubchat.data.request.user.UnblockRequest
import com.dratera.biubiuclubchat.data.request.user.UserFollowRequest
import com.dratera.biubiuclubchat.data.request.user.UserInfoRequest
import com.dratera.biubiuclubchat.data.response.user.UserDressInfo
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.repository.ContactRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.repository.VisitorAnalyticsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 用户信息管理 ViewModel
 *
 * 负责关注、屏蔽、聊天检查、加载用户信息
 */
class UserProfileViewModel(
    private val userRepository: UserWalletRepository,
    private val analyticsRepository: VisitorAnalyticsRepository,
    private val contactRepository: ContactRepository,
    private val analyticsManager: AnalyticsManager,
    private val uiState: MutableStateFlow<PrivateChatUiState>,
    private val scope: CoroutineScope,
    private val showToast: (Int) -> Unit,
    private val showToastWithArgs: (Int, String) -> Unit,
    private val tag: String = "ChatUser"
) {

    // 缓存参数
    var userId: String? = null
    var nickname: String = ""

    // 加载完成回调，参数为目标用户的 imUserId
    var onLoaded: ((String?) -> Unit)? = null

    /**
     * The parameter hides the userId field and is treated as an imUserId. With no argument and no
     * loaded targetUserInfo, the method returns before launching anything.
     */
    fun checkChat(userId: String? = null) {
        // 优先使用传入的 imUserId，否则从 targetUserInfo 中获取
        val imUserId = userId ?: uiState.value.targetUserInfo?.imUserId ?: return
        scope.launch {
            contactRepository.chatCheck(imUserId).onSuccess { response ->
                if (response.isSuccess && response.data != null) {
                    val chatData = response.data!!
                    Timber.d("chatCheck: access=${chatData.access}, reason=${chatData.reason}, remainNum=${chatData.remainNum}, canSend=${chatData.canSend}")
                    // Only a successful response with data replaces sendPermission; on failure
                    // the previous value stays.
                    uiState.update { it.copy(sendPermission = chatData) }
                }
            }.onFailure {
                // A failed check is only logged. sendPermission and the UI stay as they were, and
                // no toast is shown.
                Timber.e(it, "chatCheck failed")
            }
        }
    }

    /**
     * 关注目标用户
     */
    fun followUser() {
        // The target's server userId comes from loaded state, not from the userId field, so
        // following needs an earlier successful loadBothUserInfo.
        val targetUserId = uiState.value.targetUserInfo?.userId ?: return
        scope.launch {
            // Set before the request. Every outcome handled below (server success, server
            // rejection, failed Result) sets it back to false.
            uiState.update { it.copy(isActionLoading = true) }
            val result = userRepository.followUser(UserFollowRequest(targetUserId))
            result.onSuccess { response ->
                if (response.isSuccess) {
                    // The follow is applied locally instead of re-fetching the profile:
                    // friendCount 5 becomes 6 and isFollow becomes 1. If targetUserInfo was
                    // cleared in the meantime, only the loading flag is reset.
                    uiState.update { state ->
                        state.targetUserInfo?.let { info ->
                            state.copy(
                                targetUserInfo = info.copy(friendCount = info.friendCount + 1, isFollow = 1),
                                isActionLoading = false
                            )
                        } ?: state.copy(isActionLoading = false)
                    }
                    showToast(R.string.follow_success)
                    // 统计：关注事件（source=PRIVATE_CHAT）
                    analyticsManager.trackEvent(
                        "social_follow",
                        AnalyticsBundles.targetUserSource(
                            targetUserId,
                            "PRIVATE_CHAT"
                        )
                    )
                    // The menu closes in its own update, after the toast and the analytics event,
                    // and only on success.
                    uiState.update { it.copy(showMoreMenu = false) }
                } else {
                    uiState.update { it.copy(isActionLoading = false) }
                    // A server-side rejection reuses the chat_send_failed string, filled with the
                    // server's message or an empty string.
                    showToastWithArgs(R.string.chat_send_failed, response.errorMessage ?: "")
                }
            }
            // A failed Result only clears the loading flag and shows no toast, unlike toggleBlock.
            result.onFailure {
                uiState.update { it.copy(isActionLoading = false) }
            }
        }
    }

    /**
     * 取消关注目标用户
     */
    fun unfollowUser() {
        val targetUserId = uiState.value.targetUserInfo?.userId ?: return
        scope.launch {
            uiState.update { it.copy(isActionLoading = true) }
            val result = userRepository.cancelFollowUser(UserFollowRequest(targetUserId))
            result.onSuccess { response ->
                if (response.isSuccess) {
                    // friendCount is clamped so it never goes below 0: 3 becomes 2, and 0 stays 0.
                    // permission.isFriends is also zeroed, which followUser never sets back.
                    uiState.update { state ->
                        state.targetUserInfo?.let { info ->
                            state.copy(
                                targetUserInfo = info.copy(
                                    friendCount = maxOf(0, info.friendCount - 1),
                                    isFollow = 0,
                                    permission = info.permission.copy(isFriends = 0)
                                ),
                                isActionLoading = false
                            )
                        } ?: state.copy(isActionLoading = false)
                    }
                    showToast(R.string.unfollow_success)
                    uiState.update { it.copy(showMoreMenu = false) }
                } else {
                    uiState.update { it.copy(isActionLoading = false) }
                    showToastWithArgs(R.string.chat_send_failed, response.errorMessage ?: "")
                }
            }
            result.onFailure {
                uiState.update { it.copy(isActionLoading = false) }
            }
        }
    }

    /**
     * 加载双方用户信息（根据 userId 和 nickname 并行加载）
     */
    fun loadBothUserInfo() {
        // isLoading is set and any old errorMessage is cleared before the parallel loads start.
        scope.launch {
            try {
                uiState.update {
                    it.copy(
                        isLoading = true,
                        errorMessage = null
                    )
                }

                // Both async loads are children of this scope. If one throws, the other is
                // cancelled and the exception reaches the catch below.
                coroutineScope {
                    // 并行：
                    // 1) 根据 userId 加载 targetUserInfo（A 用户）
                    // 2) 根据 nickname 加载 B 用户信息
                    val userIdDeferred = userId
                        ?.takeIf { it.isNotBlank() }
                        ?.let { id ->
                            async {
                                // A string of digits only, such as "12345", is sent as userId. Any
                                // other value, such as "u12", is sent as imUserId. Blank values
                                // never reach this point.
                                val request = if (id.all { c -> c.isDigit() }) {
                                    UserInfoRequest(userId = id)
                                } else {
                                    UserInfoRequest(imUserId = id)
                                }
                                userRepository.getUserInfo(request)
                            }
                        }

                    // This uses the opposite test from the userId branch: a marker substring
                    // decides imUserId, and everything else, digits or not, is sent as userId.
                    val nicknameDeferred = nickname.takeIf { it.isNotBlank() }?.let { nick ->
                        async {
                            val request =
                                if (nick.contains("@USER#")) {
                                    UserInfoRequest(imUserId = nick)
                                } else {
                                    UserInfoRequest(userId = nick)
                                }
                            userRepository.getUserInfo(request)
                        }
                    }

                    // 等待两个请求返回
                    val userIdResult = userIdDeferred?.await()
                    // Both requests are already running, so awaiting them one after the other
                    // takes about as long as the slower request.
                    val nicknameResult = nicknameDeferred?.await()
                    // These are vars because they are assigned inside the Result callbacks below.
                    var loadedTargetUserInfo: UserInfoResponse? = null
                    var loadedMyUserInfo: UserInfoResponse? = null
                    var error: String? = null

                    // Only this request can produce an error message. onSuccess returns the same
                    // Result, which lets onFailure chain after it.
                    userIdResult?.onSuccess {
                        if (it.isSuccess && it.data != null) {
                            loadedTargetUserInfo = it.data
                            // 只有当目标用户不是当前用户本身，且不是员工账号（userId 包含 @CSR#）时才记录访客
                            val targetUser = loadedTargetUserInfo
                            // No visitor is recorded when viewing one's own profile.
                            if (targetUser != null && !targetUser.isMyself) {
                                val userIdValue = userId
                                // The staff test looks at the raw userId field the caller
                                // supplied, not at the loaded profile's userId.
                                val isStaffAccount =
                                    userIdValue?.contains("@CSR#") == true
                                if (!isStaffAccount) {
                                    analyticsRepository.recordVisitor(
                                        targetId = targetUser.userId,
                                        source = VisitorSource.CHAT,
                                        pageType = VisitorPageType.USER_PAGE
                                    )
                                }
                            }
                        } else {
                            // This is the server's message and may be null. A rejected response
                            // can therefore leave error null.
                            error = it.errorMessage
                        }
                    }?.onFailure {
                        // A thrown failure with no message falls back to the localized load-failed
                        // string.
                        error = it.message
                            ?: AppLocalizer.getString(R.string.chat_load_other_user_failed)
                    }

                    // 如果提供了 nickname，处理 B 用户信息
                    nicknameResult?.onSuccess {
                        if (it.isSuccess && it.data != null) {
                            // A failed or rejected nickname load is silent: myUserInfo stays null
                            // and error is unchanged.
                            loadedMyUserInfo = it.data
                        }
                    }

                    // 加载 Dress 信息（A 用户和 B 用户）
                    val targetUserId = loadedTargetUserInfo?.userId
                    val myUserId = loadedMyUserInfo?.userId
                    // 批量获取用户装扮信息
                    val dressInfoResult = if (targetUserId?.isNotBlank() == true || myUserId?.isNotBlank() == true) {
                        // Only the ids that loaded are sent; the call is skipped only when neither
                        // id is usable.
                        userRepository.getUserDressInfoBatch(listOfNotNull(targetUserId, myUserId))
                    } else {
                        // With no usable id, the dress request is skipped and both dress values
                        // stay null.
                        null
                    }
                    
                    var targetDressInfo: UserDressInfo? = null
                    var myDressInfo: UserDressInfo? = null
                    
                    dressInfoResult?.onSuccess {
                        if (it.isSuccess && it.data != null) {
                            val dressInfoMap = it.data
                            // The map is looked up first by the loaded userId, then by the raw
                            // userId field. For example, if the field is an imUserId "abc" and the
                            // loaded userId is "123", the keys tried are "123" and then "abc".
                            targetDressInfo = dressInfoMap[targetUserId] ?: dressInfoMap[userId]
                            // Same fallback for the second user: the loaded userId first, then the
                            // raw nickname string.
                            myDressInfo = dressInfoMap[myUserId] ?: dressInfoMap[nickname]
                        }
                    }

                    Timber.tag(tag)
                        .d("loadBothUserInfo success: targetUserInfo nickname=${loadedTargetUserInfo?.nickname}, myUserInfo nickname=${loadedMyUserInfo?.nickname}, error=$error")

                    // One update replaces both profiles and both dress entries, null included, so
                    // a failed reload clears previously shown data. onLoaded runs only after this
                    // update and gets null when the target failed to load.
                    uiState.update {
                        it.copy(
                            targetUserInfo = loadedTargetUserInfo,
                            myUserInfo = loadedMyUserInfo,
                            targetUserDressInfo = targetDressInfo,
                            myUserDressInfo = myDressInfo,
                            isLoading = false,
                            errorMessage = error
                        )
                    }
                    // 通知加载完成，传入目标用户的 imUserId
                    onLoaded?.invoke(loadedTargetUserInfo?.imUserId)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that cancelling the scope is not shown as a load
                // error and still stops the coroutine.
                if (e is kotlinx.coroutines.CancellationException) {
                    throw e
                }
                Timber.tag(tag).e(e, "loadBothUserInfo failed")
                // Only the loading flag and the message change here. Profiles loaded earlier stay
                // in place, since the failing path never reaches the full update.
                uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = e.message
                    )
                }
            }
        }
    }

    /**
     * 屏蔽/解除屏蔽
     */
    fun toggleBlock(block: Boolean) {
        // Like follow, this needs the loaded targetUserInfo. Unlike follow, it never sets
        // isActionLoading.
        val targetUserId = uiState.value.targetUserInfo?.userId ?: return
        scope.launch {
            // Blocking and unblocking use different repository calls and request types but share
            // the handling below.
            val result = if (block) {
                userRepository.blockUser(BlockRequest(targetUserId))
            } else {
                userRepository.unblockUser(UnblockRequest(targetUserId))
            }
            result.onSuccess { response ->
                if (response.isSuccess) {
                    // 统计：屏蔽/解除屏蔽
                    analyticsManager.trackEvent(
                        "block_user",
                        AnalyticsBundles.targetUserAction(
                            targetUserId,
                            if (block) "BLOCK" else "UNBLOCK"
                        )
                    )
                    // 更新状态中的 UserInfo 的 permission
                    uiState.update {
                        // If targetUserInfo is null by now, it stays null. Otherwise only
                        // permission.isBlack changes: 1 after a block, 0 after an unblock.
                        it.copy(
                            targetUserInfo = it.targetUserInfo?.copy(
                                permission = it.targetUserInfo.permission.copy(
                                    isBlack = if (block) 1 else 0
                                )
                            )
                        )
                    }
                    // The success toast matches the direction of the action.
                    if (block) {
                        showToast(R.string.block_success)
                    } else {
                        showToast(R.string.unblock_success)
                    }
                } else {
                    // A server rejection shows the server's message, or an empty string.
                    showToastWithArgs(R.string.chat_send_failed, response.errorMessage ?: "")
                }
            }
            result.onFailure {
                // Unlike follow and unfollow, a failed Result here also toasts, using the
                // exception message or an empty string.
                showToastWithArgs(R.string.chat_send_failed, it.message ?: "")
            }
        }
    }
}
