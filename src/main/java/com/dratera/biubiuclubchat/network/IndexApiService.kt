package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.request.home.CarouselRequest
import com.dratera.biubiuclubchat.data.request.home.PopularRoomsRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse
import com.dratera.biubiuclubchat.data.response.home.RoomCategoryResponse
import com.dratera.biubiuclubchat.data.response.home.RoomPushResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 首页 API 服务接口
 */
interface IndexApiService {
    
    /**
     * 获取首页轮播推荐图
     * POST /zhuye/carousel
     */
    @POST("/zhuye/carousel")
    suspend fun getIndexCarousel(
        @Body request: CarouselRequest = CarouselRequest()
    ): Response<ApiResponse<List<CarouselResponse>>>
    
    /**
     * 获取首页热门主播
     * POST /zhuye/popular/rooms
     */
    @POST("/zhuye/popular/rooms")
    suspend fun getPopularRooms(
        @Body request: PopularRoomsRequest = PopularRoomsRequest()
    ): Response<ApiResponse<List<PopularRoomResponse>>>
    
    /**
     * 获取首页新人主播
     * POST /zhuye/new/rooms
     */
    @POST("/zhuye/new/rooms")
    suspend fun getNewAnchorRooms(
        @Body request: PopularRoomsRequest = PopularRoomsRequest()
    ): Response<ApiResponse<List<PopularRoomResponse>>>
    
    /**
     * 获取地区配置
     * POST /zhuye/regions
     */
    @POST("/zhuye/regions")
    suspend fun getRegions(): Response<ApiResponse<List<RegionConfig>>>

    /**
     * 获取房间分类
     * GET /zhuye/roomcategories
     */
    @GET("/zhuye/roomcategories")
    suspend fun getRoomCategories(): Response<ApiResponse<List<RoomCategoryResponse>>>

    /**
     * 获取房间推送信息
     * POST /zhuye/room/push
     */
    @POST("/zhuye/room/push")
    suspend fun getRoomPush(): Response<ApiResponse<List<RoomPushResponse>>>
}
