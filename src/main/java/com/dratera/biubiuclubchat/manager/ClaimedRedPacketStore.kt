/*
 * Keeps an in-memory set of claimed red packet ids for the room scope, exposed as a StateFlow so
 * observers see each change; isClaimed reads the current snapshot, and clear or destroy empty it.
 */
package com.dratera.biubiuclubchat.manager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 已领取红包存储（仅 Room 级内存）
 */
@Singleton
class ClaimedRedPacketStore @Inject constructor() : ManagerLifecycle {

    override val lifecycleScope = LifecycleScope.ROOM

    private val _claimedRedPacketIds = MutableStateFlow<Set<String>>(emptySet())
    val claimedRedPacketIds: StateFlow<Set<String>> = _claimedRedPacketIds.asStateFlow()

    fun isClaimed(redPacketId: String): Boolean = redPacketId in _claimedRedPacketIds.value

    fun markAsClaimed(redPacketId: String) {
        // update applies the union atomically, so concurrent marks keep every id; a duplicate id
        // leaves the set unchanged.
        _claimedRedPacketIds.update { it + redPacketId }
    }

    override fun clear() {
        _claimedRedPacketIds.value = emptySet()
    }

    override fun destroy() {
        clear()
    }
}
