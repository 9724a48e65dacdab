/*
 * Loads mall categories and ware lists through the shared ApiCallExecutor and keeps the last good
 * results in memory, so repeat calls can skip the network. Both fetch methods check their cache
 * unless forceRefresh is set. They then turn the API envelope into a Result, throwing inside
 * mapCatching so that an unsuccessful or empty response becomes a failure. The paged flow bypasses
 * both caches and builds a new paging source on each refresh.
 */
package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import androidx.paging.PagingData
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.request.mall.MallWaresRequest
import com.dratera.biubiuclubchat.data.response.mall.MallCategoryItem
import com.dratera.biubiuclubchat.data.response.mall.MallItem
import com.dratera.biubiuclubchat.network.MallApiService
import com.dratera.biubiuclubchat.repository.pagingsource.MallWaresPagingSource
import app.ui.resources.AppLocalizer
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 商城仓库
 */
@Singleton
class MallRepository @Inject constructor(
    private val mallApiService: MallApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    /**
     * Empty means not loaded yet. A successful fetch never stores an empty list, so an empty cache
     * always leads to a request.
     */
    private var cachedCategories: List<MallCategoryItem> = emptyList()

    // Cache for Mall Items List — keyed by channel
    private val waresListCache: MutableMap<String?, List<MallItem>> = mutableMapOf()

    /**
     * 获取商城分类列表
     * @param forceRefresh 强制刷新，忽略缓存
     */
    suspend fun fetchCategories(forceRefresh: Boolean = false): Result<List<MallCategoryItem>> {
        if (!forceRefresh && cachedCategories.isNotEmpty()) {
            return Result.success(cachedCategories)
        }

        return apiCallExecutor.execute {
            mallApiService.getMallWaresTypes()
        }.mapCatching { response ->
            if (response.isSuccess && response.data != null) {
                // Entries with type 0 are dropped, so types [0, 2, 5] keep only 2 and 5.
                val allCategories = response.data!!.filter { it.type != 0 }
                if (allCategories.isNotEmpty()) {
                    cachedCategories = allCategories
                    allCategories
                } else {
                    // A response holding only type-0 entries counts as a failure and leaves the
                    // previous cache untouched.
                    throw IllegalStateException(AppLocalizer.getString(R.string.error_mall_category_empty))
                }
            } else {
                throw IllegalStateException(response.errorMessage)
            }
        }
    }

    /**
     * 获取商城商品列表
     * @param channel 业务类型
     * @param forceRefresh 强制刷新，忽略缓存
     */
    suspend fun fetchWaresList(channel: String?, forceRefresh: Boolean = false): Result<List<MallItem>> {
        if (!forceRefresh) {
            // Lookups are keyed by channel, null included. An empty list stored earlier still
            // counts as a hit here, unlike with categories.
            waresListCache[channel]?.let { return Result.success(it) }
        }
        return apiCallExecutor.execute {
            mallApiService.getMallWaresList(
                MallWaresRequest(channel = channel, status = 1)
            )
        }.mapCatching { response ->
            if (response.isSuccess && response.data != null) {
                val items = response.data!!
                waresListCache[channel] = items
                items
            } else {
                throw IllegalStateException(response.errorMessage)
            }
        }
    }

    /**
     * 获取商品列表分页数据流
     */
    fun getMallItemsPager(channel: String? = null, type: Int? = null): Flow<PagingData<MallItem>> {
        // The factory creates a new MallWaresPagingSource on each invalidation, and paged results
        // are never written to waresListCache.
        return Pager(
            config = BasePagingConfig.default21(),
            pagingSourceFactory = {
                MallWaresPagingSource(mallApiService, channel, type)
            }
        ).flow
    }
}
