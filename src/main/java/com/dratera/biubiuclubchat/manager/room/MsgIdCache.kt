/*
 * Keeps recently seen message ids for deduplication, evicting the least recently used one once
 * more than 200 are held.
 */
package com.dratera.biubiuclubchat.manager.room

import java.util.LinkedHashMap

/**
 * 消息去重缓存（容量 200 的 LRU）。
 */
internal class MsgIdCache : LinkedHashMap<String, Boolean>(200, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Boolean>?): Boolean {
        // Checked after each insert, so the map peaks at 201 entries and then drops the eldest
        // back to 200.
        return size > 200
    }
}
