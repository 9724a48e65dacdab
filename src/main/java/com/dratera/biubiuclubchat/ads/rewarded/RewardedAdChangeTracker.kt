/*
 * Holds only the latest rewarded change. recordChange replaces it with a new entry stamped by an
 * increasing sequence. findChange returns it only when both epoch and source page match.
 * clearChange removes it only if it is still that same entry.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import java.util.concurrent.atomic.AtomicLong

import javax.inject.Inject
import javax.inject.Singleton

/**
 * 记录最近一次激励状态变化，并为每次变化分配单调递增的序号。
 */
@Singleton
class RewardedAdChangeTracker @Inject constructor() {

    private val sequence = AtomicLong()

    @Volatile
    private var currentChange: Change? = null

    @Synchronized
    fun recordChange(epoch: Long, taskId: String?, sourcePageId: String?) {
        val change = Change(
            sequence = sequence.incrementAndGet(),
            epoch = epoch,
            taskId = taskId,
            sourcePageId = sourcePageId
        )
        currentChange = change
    }

    fun findChange(
        epoch: Long,
        sourcePageId: String? = null
    ): Change? {
        // Reads the volatile field once without locking, so the match is checked against one
        // consistent entry.
        val change = currentChange ?: return null
        return change.takeIf {
            it.epoch == epoch &&
                it.sourcePageId == sourcePageId
        }
    }

    @Synchronized
    fun clearChange(change: Change) {
        // Data-class equality includes the unique sequence, so clearing an older entry leaves a
        // newer change in place.
        if (currentChange == change) {
            currentChange = null
        }
    }

    data class Change(
        val sequence: Long,
        val epoch: Long,
        val taskId: String?,
        val sourcePageId: String?
    )
}
