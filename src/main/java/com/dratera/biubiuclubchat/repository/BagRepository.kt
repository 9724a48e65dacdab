/*
 * Supplies backpack data: a cached, filtered category list, a paging flow of items for one
 * category, and a wear action. Category fetching and wearing both run the service call through
 * apiCallExecutor.execute and then fold its Result, so a response with isSuccess false becomes an
 * IllegalStateException carrying errorMessage. cachedCategories is the only mutable state, and it
 * is shared by every caller of this singleton.
 */
package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.request.bag.WearRequest
import com.dratera.biubiuclubchat.data.response.bag.BagCategoryItem
import com.dratera.biubiuclubchat.network.UserApiService
import com.dratera.biubiuclubchat.repository.pagingsource.BagWaresPagingSource
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 背包仓库：分页列表 / 分类 / 佩戴。
 *
 * - `fetchCategories()` 缓存于 repository 内，多次调用不重复打后端
 * - `getBagItemsPager(type)` 按需创建 Pager
 * - `wearItem(...)` 走通用 `ApiCallExecutor.execute`
 */
@Singleton
class BagRepository @Inject constructor(
    private val userApiService: UserApiService,
    private val apiCallExecutor: ApiCallExecutor,
) {

    /** 缓存；fetchCategories(force=true) 可绕过 */
    private var cachedCategories: List<BagCategoryItem> = emptyList()

    /**
     * 把客户端语义"-1 = 全部"转换为 null，请求时不带 type 字段；其他值原样返回。
     */
    private fun resolveRequestType(type: Int?): Int? = if (type == ALL_TYPE) null else type

    /**
     * 拉取分类列表。
     *
     * 过滤规则：移除 `type == 0` 的分类；过滤后为空则返回业务异常。
     *
     * 内部缓存；首次命中打网络，后续复用。`force=true` 绕过缓存。
     */
    suspend fun fetchCategories(force: Boolean = false): Result<List<BagCategoryItem>> {
        // An empty cache always falls through to the network, so the empty initial value means
        // "not loaded yet".
        if (!force && cachedCategories.isNotEmpty()) {
            return Result.success(cachedCategories)
        }
        return apiCallExecutor.execute {
            userApiService.getBagWaresTypes()
        }.fold(
            onSuccess = { response ->
                if (response.isSuccess && response.data != null) {
                    // Example: types [0, 3, 5] leave [3, 5], while a list holding only type 0
                    // filters to empty and fails below.
                    val dynamic = response.data!!
                        .filterNot { it.type == 0 }
                    if (dynamic.isEmpty()) {
                        return Result.failure(
                            IllegalStateException(AppLocalizer.getString(R.string.error_bag_category_empty))
                        )
                    }
                    // The cache is written only here. Every failure path leaves the previous list
                    // in place, so a forced refresh that fails keeps serving the old categories.
                    cachedCategories = dynamic
                    Result.success(dynamic)
                } else {
                    // This branch is also taken when isSuccess is true but data is null.
                    Result.failure(IllegalStateException(response.errorMessage))
                }
            },
            onFailure = { Result.failure(it) },
        )
    }

    /**
     * 按分类分页拉列表。type=null / -1 = 全部，省略 type 字段；其他值透传。
     */
    fun getBagItemsPager(type: Int?) =
        resolveRequestType(type).let { requestType ->
            Pager(
                config = BasePagingConfig.default(),
                pagingSourceFactory = {
                    BagWaresPagingSource(
                        apiService = userApiService,
                        type = requestType,
                    )
                },
            ).flow
        }

    /**
     * 佩戴背包物品。
     */
    suspend fun wearItem(id: String, type: Int): Result<Unit> {
        val req = WearRequest(id = id, type = type)
        return apiCallExecutor.execute {
            userApiService.wear(req)
        }.fold(
            onSuccess = { response ->
                if (!response.isSuccess) {
                    // The response body is not read; only isSuccess decides the outcome.
                    Result.failure(IllegalStateException(response.errorMessage))
                } else {
                    Result.success(Unit)
                }
            },
            onFailure = { Result.failure(it) },
        )
    }

    companion object {
        /** 客户端"全部"分类的 type 哨兵值。 */
        const val ALL_TYPE = -1
    }
}
