package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.mall.MallBuyRequest
import com.dratera.biubiuclubchat.data.request.mall.MallGiveRequest
import com.dratera.biubiuclubchat.data.request.mall.MallWaresRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.mall.MallCategoryItem
import com.dratera.biubiuclubchat.data.response.mall.MallItem
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 商城 API 接口
 */
interface MallApiService {
    /** 商城物品分类列表 POST /shopping/wares_types */
    @POST("/shopping/wares_types")
    suspend fun getMallWaresTypes(): Response<ApiResponse<List<MallCategoryItem>>>

    /** 分类下物品列表 POST /shopping/wares_list */
    @POST("/shopping/wares_list")
    suspend fun getMallWaresList(@Body request: MallWaresRequest): Response<ApiResponse<List<MallItem>>>

    /** 购买 POST /shopping/buy */
    @POST("/shopping/buy")
    suspend fun buyMallItem(@Body request: MallBuyRequest): Response<ApiResponse<Any>>

    /** 赠送商城物品 POST /shopping/give */
    @POST("/shopping/give")
    suspend fun giveMallItem(@Body request: MallGiveRequest): Response<ApiResponse<Any>>
}
