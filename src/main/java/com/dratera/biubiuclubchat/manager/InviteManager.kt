/*
 * Tracks invite records for the current room, keyed by user id, each starting PENDING and moving
 * to ACCEPTED, REJECTED or TIMEOUT. All records live in one MutableStateFlow map: invitedUserIds
 * is derived from its keys, and pendingCount counts its PENDING entries. Every resolution cancels
 * the user's fallback job, updates the record, emits an InviteResult on responseEvents and
 * schedules removal three seconds later. markAsInvited must run first for handleAccepted to change
 * anything. clear cancels every fallback job and empties the map.
 */
package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.resources.AppLocalizer
import timber.log.Timber

/**
 * 邀请管理器
 *
 * 作用域：房间级（ROOM）
 * - 管理本次房间内的邀请记录，非跨房间缓存
 * - 提供 Flow<Set<String>> 供 UI 层观察 invitedUserIds
 * - 处理邀请回调：accepted/rejected/timeout
 * - 超时计时（60s 兜底）
 * - 结果通过 SharedFlow 事件通知
 */
@Singleton
class InviteManager @Inject constructor(@param:ApplicationIoScope private val scope: CoroutineScope) : ManagerLifecycle {

    /**
     * Declares room-level scope to the ManagerLifecycle contract; clear and destroy reset all
     * state here.
     */
    override val lifecycleScope = LifecycleScope.ROOM

    /**
     * Holds one fallback timeout job per user id; markAsInvited replaces it, and every resolution
     * path removes it.
     */
    private val timeoutJobs = ConcurrentHashMap<String, Job>()

    private val _inviteRecords = MutableStateFlow<Map<String, InviteRecord>>(emptyMap())
    val inviteRecords: StateFlow<Map<String, InviteRecord>> = _inviteRecords.asStateFlow()

    /**
     * 公开 invitedUserIds Flow
     */
    val invitedUserIds: StateFlow<Set<String>> =
        _inviteRecords
            .map { it.keys }
            .stateIn(scope, SharingStarted.Eagerly, emptySet())

    /**
     * 邀请结果事件流
     */
    private val _responseEvents = MutableSharedFlow<InviteResult>(extraBufferCapacity = 16)
    /**
     * Events are emitted from launched coroutines with no replay, so a collector sees only results
     * emitted after it subscribes.
     */
    val responseEvents: SharedFlow<InviteResult> = _responseEvents.asSharedFlow()

    /**
     * Recomputed from the current map on each read; resolved records still waiting out their
     * 3-second removal are not counted.
     */
    val pendingCount: Int
        get() = _inviteRecords.value.count { it.value.status == RequestStatus.PENDING }

    /**
     * 判断用户是否可被邀请
     * @return Pair(可邀请, 不可邀请原因)
     */
    fun canInvite(): Pair<Boolean, String?> {
        // With MAX_PENDING_INVITES at 5, a sixth invite is refused: a pendingCount of 5 is >= 5,
        // so this returns false with a localized reason.
        if (pendingCount >= MAX_PENDING_INVITES) {
            return Pair(false, AppLocalizer.getString(R.string.room_invite_max_limit, MAX_PENDING_INVITES))
        }
        return Pair(true, null)
    }

    fun markAsInvited(imUserId: String, nickname: String = ""): Boolean {
        val (canInvite, _) = canInvite()
        // A user who is already pending may be re-invited even at the limit, because this replaces
        // their record rather than adding one.
        if (!canInvite && !isPendingInvite(imUserId)) return false

        // Cancels any earlier timer so a re-invite restarts the 60-second window instead of
        // running two timers.
        timeoutJobs[imUserId]?.cancel()

        val record = InviteRecord(
            imUserId = imUserId,
            nickname = nickname,
            status = RequestStatus.PENDING,
        )
        // Overwrites any existing record, resetting a finished one to PENDING, which also makes
        // its scheduled removeRecord skip it.
        _inviteRecords.update { current ->
            current + (imUserId to record)
        }

        Timber.d("Invite record added: $imUserId ($nickname), pending=$pendingCount")

        timeoutJobs[imUserId] = scope.launch {
            delay(INVITE_FALLBACK_TIMEOUT_MS)
            handleFallbackTimeout(imUserId)
        }

        return true
    }

    /**
     * 处理接受结果
     */
    fun handleAccepted(imUserId: String, nickname: String = "") {
        // Only a PENDING record can be accepted; unknown users and already-resolved invites are
        // ignored and emit nothing.
        val existing = _inviteRecords.value[imUserId] ?: return
        if (existing.status != RequestStatus.PENDING) return

        timeoutJobs[imUserId]?.cancel()
        timeoutJobs.remove(imUserId)

        // Falls back to the nickname stored at invite time when the callback passes an empty one.
        val displayName = nickname.ifEmpty { existing.nickname }
        Timber.d("Invite accepted: $imUserId")

        _inviteRecords.update { current ->
            current[imUserId]?.let { current + (imUserId to it.copy(status = RequestStatus.ACCEPTED, nickname = displayName)) } ?: current
        }

        scope.launch {
            _responseEvents.emit(InviteResult.Accepted(displayName))
        }

        // Keeps the resolved status visible in inviteRecords and invitedUserIds for 3 seconds;
        // removeRecord keeps the entry if the user was re-invited meanwhile.
        scope.launch {
            delay(3000)
            removeRecord(imUserId)
        }
    }

    /**
     * 处理拒绝结果
     */
    fun handleRejected(imUserId: String, nickname: String = "") {
        // Unlike handleAccepted, this has no PENDING check: an unknown user still gets a Rejected
        // event, with an empty name if none is passed, and a resolved record is overwritten to
        // REJECTED.
        val existing = _inviteRecords.value[imUserId]

        timeoutJobs[imUserId]?.cancel()
        timeoutJobs.remove(imUserId)

        val displayName = nickname.ifEmpty { existing?.nickname ?: "" }
        Timber.d("Invite rejected: $imUserId")

        _inviteRecords.update { current ->
            current[imUserId]?.let { current + (imUserId to it.copy(status = RequestStatus.REJECTED, nickname = displayName)) } ?: current
        }

        scope.launch {
            _responseEvents.emit(InviteResult.Rejected(displayName))
        }

        scope.launch {
            delay(3000)
            removeRecord(imUserId)
        }
    }

    /**
     * 处理超时结果
     */
    fun handleTimeout(imUserId: String, nickname: String = "") {
        // Like handleRejected, this runs without a PENDING check, so it also emits for unknown or
        // already-resolved users.
        val existing = _inviteRecords.value[imUserId]

        timeoutJobs[imUserId]?.cancel()
        timeoutJobs.remove(imUserId)

        val displayName = nickname.ifEmpty { existing?.nickname ?: "" }
        Timber.d("Invite timed out: $imUserId")

        _inviteRecords.update { current ->
            current[imUserId]?.let { current + (imUserId to it.copy(status = RequestStatus.TIMEOUT, nickname = displayName)) } ?: current
        }

        scope.launch {
            _responseEvents.emit(InviteResult.Timeout(displayName))
        }

        scope.launch {
            delay(3000)
            removeRecord(imUserId)
        }
    }

    /**
     * 判断用户是否有待处理的邀请（等待 accepted/rejected/timeout 回调）
     */
    fun isPendingInvite(imUserId: String): Boolean {
        val record = _inviteRecords.value[imUserId] ?: return false
        return record.status == RequestStatus.PENDING
    }

    override fun clear() {
        // Cancels the jobs before emptying the map so no fallback timeout fires against cleared
        // state; the 3-second removal coroutines are not tracked here.
        timeoutJobs.values.forEach { it.cancel() }
        timeoutJobs.clear()
        _inviteRecords.value = emptyMap()
        Timber.d("Invite records cleared")
    }

    override fun destroy() {
        clear()
    }

    /**
     * 兜底超时（60s 无回调时触发）
     */
    private fun handleFallbackTimeout(imUserId: String) {
        val existing = _inviteRecords.value[imUserId]
        // Returns when the record is gone or already resolved, for example when a callback arrived
        // before the 60 seconds ran out.
        if (existing?.status != RequestStatus.PENDING) return

        val nickname = existing.nickname
        Timber.d("Invite fallback timeout: $imUserId ($nickname)")

        // Keeps the stored nickname, since no callback supplied one.
        _inviteRecords.update { current ->
            current[imUserId]?.let { current + (imUserId to it.copy(status = RequestStatus.TIMEOUT)) } ?: current
        }

        scope.launch {
            _responseEvents.emit(InviteResult.Timeout(nickname))
        }

        // Only drops the map entry, because the job being removed is the one running this code.
        timeoutJobs.remove(imUserId)

        scope.launch {
            delay(3000)
            removeRecord(imUserId)
        }
    }

    /**
     * 移除用户的邀请记录
     */
    private fun removeRecord(imUserId: String) {
        // Leaves a PENDING record in place, so a delayed removal from an earlier resolution cannot
        // delete a newer invite for the same user.
        _inviteRecords.update { current ->
            if (current[imUserId]?.status == RequestStatus.PENDING) current else current - imUserId
        }
    }

    companion object {
        // 兜底超时时间
        private const val INVITE_FALLBACK_TIMEOUT_MS = 60_000L
        /**
         * canInvite passes this value into its localized limit message.
         */
        const val MAX_PENDING_INVITES = 5
    }
}
