/*
 * Builds the beauty catalog data by loading the four category nodes concurrently in the given
 * scope through the manager and then combining them. It returns null only when all four loads come
 * back null. A partial catalog is still returned, with each missing category left as null.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.model.beauty.BeautyConfigData
import com.dratera.biubiuclubchat.data.model.beauty.BeautyNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import timber.log.Timber

/**
 * Loads the four beauty catalog categories in parallel and assembles them.
 * 并行加载四个美颜目录分类并组装。
 */
internal class BuildConfigCoroutine(private val allowNetwork: Boolean, private val manager: BeautyEffectManager, private val manifest: Map<String, String>) {
    suspend operator fun invoke(scope: CoroutineScope): BeautyConfigData? {
        val t0 = System.currentTimeMillis()
        // Destructuring works because awaitAll keeps the input order, so each result lands in the
        // variable for its key.
        val (beauty, beautyLut, makeup, motions) = listOf(
            "RTC_BEAUTY", "RTC_BEAUTY_LUT", "RTC_BEAUTY_MAKEUP", "RTC_BEAUTY_MOTIONS",
        ).map { scope.async { manager.loadNode(it, manifest, allowNetwork) } }.awaitAll()
        // For example, if only the makeup load succeeds, this check passes.
        if (beauty == null && beautyLut == null && makeup == null && motions == null) return null
        Timber.i("[Beauty] 目录组装完成(联网=%b,耗时=%dms): 美颜=%s 滤镜=%s 整妆=%s 贴纸=%s",
            allowNetwork, System.currentTimeMillis() - t0, manager.ok(beauty), manager.ok(beautyLut), manager.ok(makeup), manager.ok(motions))
        return BeautyConfigData(beauty, beautyLut, makeup, motions)
    }
}
