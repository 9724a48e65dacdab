package com.dratera.biubiuclubchat.manager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject
import javax.inject.Singleton

/**
 * User item count state management.
 *
 * Holds local caches for prop items, box items, and gift items.
 */
@Singleton
class ItemCountManager @Inject constructor() {

    private val _propCounts = MutableStateFlow<Map<String, Int>>(emptyMap())
    val propCounts: StateFlow<Map<String, Int>> = _propCounts.asStateFlow()

    private val _boxCounts = MutableStateFlow<Map<String, Int>>(emptyMap())
    val boxCounts: StateFlow<Map<String, Int>> = _boxCounts.asStateFlow()

    private val _giftCounts = MutableStateFlow<Map<String, Int>>(emptyMap())
    val giftCounts: StateFlow<Map<String, Int>> = _giftCounts.asStateFlow()

    // ========== Gift counts ==========

    /** Merge gift counts into the cache. */
    fun updateGiftCounts(counts: Map<String, Int>) {
        // Incoming entries replace existing values for the same ids, and other ids are kept.
        // Values are stored as given, with no floor at 0.
        _giftCounts.update { current -> current + counts }
    }

    /** Set a single gift count (floor at 0). */
    fun setGiftCount(giftId: String, count: Int) {
        // For example, setGiftCount("a", -3) stores 0.
        _giftCounts.update { current -> current + (giftId to count.coerceAtLeast(0)) }
    }

    /** Decrement a gift count by delta (floor at 0). */
    fun decrementGiftCount(giftId: String, delta: Int = 1) {
        // update reruns this block if another writer got in first, so concurrent decrements are
        // not lost. A missing id counts as 0: existing 2 with delta 5 gives 0, and an unknown id
        // is recorded as 0.
        _giftCounts.update { current ->
            val existing = current[giftId] ?: 0
            current + (giftId to (existing - delta).coerceAtLeast(0))
        }
    }

    /**
     * A missing id and a stored 0 both return 0.
     */
    fun getGiftCount(giftId: String): Int = _giftCounts.value[giftId] ?: 0

    // ========== Prop counts ==========

    /** Merge prop counts into the cache. */
    fun updatePropCounts(counts: Map<String, Int>) {
        _propCounts.update { current -> current + counts }
    }

    /** Decrement a prop count by delta (floor at 0). */
    fun decrementPropCount(propId: String, delta: Int = 1) {
        _propCounts.update { current ->
            val existing = current[propId] ?: 0
            current + (propId to (existing - delta).coerceAtLeast(0))
        }
    }

    /** Get prop count by id. */
    fun getPropCount(propId: String): Int = _propCounts.value[propId] ?: 0

    // ========== Box counts ==========

    /** Merge box counts into the cache. */
    fun updateBoxCounts(counts: Map<String, Int>) {
        _boxCounts.update { current -> current + counts }
    }

    /**
     * Same rule as for gifts: the result is floored at 0, and an unknown id is recorded as 0.
     */
    fun decrementBoxCount(boxId: String, delta: Int = 1) {
        _boxCounts.update { current ->
            val existing = current[boxId] ?: 0
            current + (boxId to (existing - delta).coerceAtLeast(0))
        }
    }

    /** Get box count by id. */
    fun getBoxCount(boxId: String): Int = _boxCounts.value[boxId] ?: 0

    // ========== Clear ==========

    fun clear() {
        // The three resets are separate writes, so a collector may briefly see only some caches
        // cleared.
        _propCounts.value = emptyMap()
        _boxCounts.value = emptyMap()
        _giftCounts.value = emptyMap()
    }
}
