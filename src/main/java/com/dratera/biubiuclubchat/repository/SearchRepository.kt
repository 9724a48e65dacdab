package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import androidx.paging.PagingData
import com.dratera.biubiuclubchat.data.enum_.SearchFrom
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.request.home.AggregationSearchRequest
import com.dratera.biubiuclubchat.data.request.search.SingleSearchRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.home.AggregationSearchResponse
import com.dratera.biubiuclubchat.data.response.search.SingleSearchItem
import com.dratera.biubiuclubchat.network.SearchApiService
import com.dratera.biubiuclubchat.repository.pagingsource.SearchPagingSource
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 聚合搜索 + 单一搜索 Repository。
 *
 * 请求统一走 [ApiCallExecutor.execute]：
 *  - 单一搜索分页接入 `SearchPagingSource`
 *  - 聚合搜索协程一次（按关键词单次查询，不分页）
 */
@Singleton
class SearchRepository @Inject constructor(
    private val searchApiService: SearchApiService,
    private val apiCallExecutor: ApiCallExecutor,
) {

    /**
     * 聚合搜索。
     *
     * 注意：**不做最小长度校验**，关键词原样透传给后端。
     */
    suspend fun getAggregationSearch(
        keyword: String?,
    ): Result<ApiResponse<AggregationSearchResponse>> {
        // The keyword reaches the request unchanged, including null or blank values.
        return apiCallExecutor.execute {
            searchApiService.getAggregationSearch(
                AggregationSearchRequest(keyword = keyword)
            )
        }
    }

    /**
     * 单一搜索（一次性）—— null / 空白关键词按空串发送，不在此层做短路。
     */
    suspend fun getSingleSearchList(
        searchFrom: SearchFrom,
        keyword: String?,
    ): Result<ApiResponse<List<SingleSearchItem>>> {
        // Null and blank keywords both go out as an empty string, e.g. "  " becomes "", while the
        // pager below passes null for the same input. page is fixed at 1 for this one-shot
        // call.
        val req = SingleSearchRequest.createUserSearch(
            searchFrom = searchFrom,
            keywords = keyword?.takeIf { it.isNotBlank() }.orEmpty(),
            page = 1,
        )
        return apiCallExecutor.execute {
            searchApiService.singleSearch(req)
        }
    }

    /**
     * 单一搜索分页 Pager —— Paging3 + `SearchPagingSource`。
     *
     *  - `keyword` 为空白 / null → 以 null 传给分页源
     *  - `keyword` 非空 → 原文传给分页源
     */
    fun getSingleSearchPager(
        searchFrom: SearchFrom,
        keyword: String?,
    ): Flow<PagingData<SingleSearchItem>> {
        // Normalized once outside the factory, so every PagingSource created after an invalidation
        // searches the same keyword. "  " becomes null.
        val normalizedKeyword = keyword?.takeIf { it.isNotBlank() }
        return Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = {
                SearchPagingSource(searchApiService, searchFrom, normalizedKeyword)
            },
        ).flow
    }
}
