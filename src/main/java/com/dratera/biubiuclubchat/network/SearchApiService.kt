package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.home.AggregationSearchRequest
import com.dratera.biubiuclubchat.data.request.search.SingleSearchRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.home.AggregationSearchResponse
import com.dratera.biubiuclubchat.data.response.search.SingleSearchItem
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 搜索/聚合相关API服务接口
 */
interface SearchApiService {

    /**
     * 首页聚合搜索
     * @param request 查询参数
     * @return 搜索结果
     */
    @POST("/zhuye/aggregation/search")
    suspend fun getAggregationSearch(@Body request: AggregationSearchRequest): Response<ApiResponse<AggregationSearchResponse>>

    /**
     * 单项搜索
     * @param request 搜索参数
     * @return 搜索结果
     */
    @POST("zhuye/single/search")
    suspend fun singleSearch(@Body request: SingleSearchRequest): Response<ApiResponse<List<SingleSearchItem>>>
}
