/*
 * Keeps an in-memory map of asset names to URLs, plus per-group subsets, seeded at construction
 * from JSON stored in AppStorage. refresh() fetches a new manifest under a mutex and flattens the
 * nodes into both maps. It publishes them only when they differ from the current state, writing to
 * storage first and then to the StateFlows. urlOf and urlsOfGroup read the latest StateFlow
 * snapshots without taking the lock.
 */
package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.repository.AppRepository
import com.dratera.biubiuclubchat.storage.AppStorage
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 系统资源清单管理器
 *
 * 拉取 `POST /core/app_assets` 全量清单：
 *  - 分组节点 → 有效子项展开进平铺清单，并按分组码（trim + 大写）记入 groups
 *  - 非分组节点 → name/url 均非空时直接进平铺清单
 *
 * 设计要点：
 *  - 双源：内存 StateFlow + [AppStorage] 落盘（重启即用）
 *  - 拉取失败或返回为空时沿用上次缓存
 */
@Singleton
class AppAssetManager @Inject constructor(
    private val globalRepository: AppRepository,
) {
    // ========== 持久化键 ==========
    companion object {
        private const val TAG = "AppAssets"

        /** 平铺清单落盘键（分组子项也展开进此处） */
        private const val KEY_CACHED_MANIFEST = "app_assets_manifest"

        /** 分组内容落盘键（分组码 → 子项 name→url） */
        private const val KEY_CACHED_GROUPS = "app_assets_groups"
    }

    // ========== 响应式状态（对外只读） ==========
    private val _assets = MutableStateFlow(readCachedManifest())
    /**
     * Seeded synchronously by readCachedManifest during construction, so collectors see the cached
     * manifest before any refresh.
     */
    val assets: StateFlow<Map<String, String>> = _assets.asStateFlow()

    private val _groups = MutableStateFlow(readCachedGroups())

    /** 分组码(大写) → (子项 name→url) */
    val groups: StateFlow<Map<String, Map<String, String>>> = _groups.asStateFlow()

    /** 互斥：同一时刻只进行一次拉取 */
    private val refreshLock = Mutex()

    // ========== 公开 API ==========

    /**
     * 显式拉取清单。
     *
     * - 拉取失败 / 返回为空：返回 false，沿用上次缓存
     * - 内容与当前一致：跳过落盘与状态替换，返回 true
     */
    suspend fun refresh(): Boolean {
        // Concurrent callers wait their turn and each performs its own fetch. A return inside the
        // inline withLock block leaves refresh and releases the lock.
        refreshLock.withLock {
            val t0 = System.currentTimeMillis()
            Timber.tag(TAG)
                .i("拉取清单 POST /core/app_assets (全量,不传 name,grouped=1)")
            val result = globalRepository.getAppAssets()
            val resp = result.getOrNull()
            // A thrown exception, a null body and a non-success response all end here with the
            // cached state untouched.
            if (result.isFailure || resp == null || !resp.isSuccess) {
                val cost = System.currentTimeMillis() - t0
                Timber.tag(TAG)
                    .e(result.exceptionOrNull(), "清单拉取失败(%dms),沿用上次缓存(%d 项): %s",
                        cost, _assets.value.size, resp?.message.orEmpty())
                return false
            }
            // 解析规则：
            //  - 分组节点 → 有效子项展开进平铺清单 + 记入 groups[分组码]（分组码为空则只进平铺清单）
            //  - 非分组节点 → name/url 均非空才进平铺清单
            val flat = LinkedHashMap<String, String>()
            val grouped = LinkedHashMap<String, Map<String, String>>()
            resp.data.orEmpty().forEach { node ->
                if (node.isGroup) {
                    // associate keeps the last url when a group repeats a name.
                    val members = node.list.orEmpty()
                        .filter { !it.name.isBlank() && !it.url.isBlank() }
                        .associate { it.name to it.url }
                    if (members.isNotEmpty()) {
                        // Later nodes overwrite earlier ones in flat. If a group lists "logo" and
                        // a later plain node also names "logo", the plain node's url wins.
                        flat.putAll(members)
                        // " vip " becomes "VIP". urlsOfGroup applies the same trim and uppercase,
                        // so lookups match regardless of case or padding.
                        val code = node.groupCode?.trim()?.uppercase().orEmpty()
                        if (code.isNotEmpty()) {
                            // A repeated group code replaces the earlier group here, but the
                            // earlier group's members stay in flat.
                            grouped[code] = members
                        }
                    }
                } else {
                    val name = node.name
                    if (!name.isNullOrBlank() && !node.url.isNullOrBlank()) {
                        flat[name] = node.url
                    }
                }
            }
            // grouped only gains entries with non-empty members, so it is also empty whenever flat
            // is empty.
            if (flat.isEmpty()) {
                // 返回空:保留上次内容
                Timber.tag("AppAssets").w("清单返回为空,沿用上次缓存(%d 项)", _assets.value.size)
                return false
            }
            // 幂等判定：flat+grouped 与本地完全相同说明无变化，跳过落盘+状态替换
            val old = _assets.value
            val oldGroups = _groups.value
            // Map equality compares entries, not order, so a reordered response counts as
            // unchanged and is neither stored nor republished.
            if (flat == old && grouped == oldGroups) {
                Timber.tag(TAG)
                    .i("清单无变化(%d 项/%d 组, %dms)", flat.size, grouped.size, System.currentTimeMillis() - t0)
                return true
            }
            // A storage failure is only logged. The in-memory state is still replaced, so memory
            // can run ahead of disk until the next successful write.
            runCatching {
                AppStorage.put(KEY_CACHED_MANIFEST, JsonUtils.toJson(flat))
                // If this write fails after the first succeeds, the next cold start reads a new
                // manifest with old groups.
                AppStorage.put(KEY_CACHED_GROUPS, JsonUtils.toJson(grouped))
            }.onFailure { Timber.tag(TAG).w(it, "清单落盘失败") }
            _assets.value = flat
            _groups.value = grouped

            val cost = System.currentTimeMillis() - t0
            // Counts only added or changed urls, not removed names. For old {a:1, b:2} and new
            // {a:1, c:3}, only c is counted.
            val changed = flat.filter { old[it.key] != it.value }
            val mode = if (grouped.isEmpty()) "扁平" else "分组"
            // 分组码(子项数) 摘要
            val groupSummary = grouped.entries.joinToString { "${it.key}(${it.value.size})" }.ifEmpty { "-" }
            Timber.tag(TAG)
                .i("清单已更新[%s]: %d 项(%dms), 新增/变更 %d 条: %s\n  分组: %s\n  全部: %s",
                    mode, flat.size, cost, changed.size, changed.keys, groupSummary, flat.keys)
            return true
        }
    }

    /** 读取某字段的有效 url（未命中 / 空串返 null） */
    fun urlOf(name: String): String? = _assets.value[name]?.takeIf { it.isNotBlank() }

    /** 读取某分组子项 name→url（未命中返空 Map） */
    fun urlsOfGroup(code: String): Map<String, String> {
        val normalizedCode = code.trim().uppercase()
        return _groups.value[normalizedCode] ?: emptyMap()
    }

    // ========== 内部：冷启动读缓存 ==========

    private fun readCachedManifest(): Map<String, String> {
        return try {
            val raw = AppStorage.get(KEY_CACHED_MANIFEST, "")
            // A missing key yields the default "", and a blank value skips parsing.
            if (raw.isBlank()) return emptyMap()
            val type = object : TypeToken<Map<String, String>>() {}.type
            // A null parse result also becomes an empty map.
            JsonUtils.fromJson(raw, type) ?: emptyMap()
        } catch (e: Exception) {
            // Any parse error falls back to an empty manifest, which stays in use until a
            // successful refresh.
            Timber.tag(TAG).w(e, "清单缓存损坏,忽略")
            emptyMap()
        }
    }

    private fun readCachedGroups(): Map<String, Map<String, String>> {
        return try {
            val raw = AppStorage.get(KEY_CACHED_GROUPS, "")
            if (raw.isBlank()) return emptyMap()
            val type = object :
                TypeToken<Map<String, Map<String, String>>>() {}.type
            JsonUtils.fromJson(raw, type) ?: emptyMap()
        } catch (e: Exception) {
            // As with the manifest, a damaged groups cache starts empty, independently of whether
            // the manifest loaded.
            Timber.tag(TAG).w(e, "分组缓存损坏,忽略")
            emptyMap()
        }
    }
}
