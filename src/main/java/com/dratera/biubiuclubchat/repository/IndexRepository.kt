/*
 * Wraps the home-screen endpoints of IndexApiService for callers. Each one-shot suspend method
 * runs its service call inside apiCallExecutor.execute and returns that call's result. The Pager
 * methods instead give the service to a PagingSource and expose a Flow of pages. Popular rooms and
 * new-anchor rooms have both a page-number method and a Paging 3 flow, so callers can page by hand
 * or use Pager.
 */
package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.request.home.CarouselRequest
import com.dratera.biubiuclubchat.data.request.home.PopularRoomsRequest
import com.dratera.biubiuclubchat.network.IndexApiService
import com.dratera.biubiuclubchat.repository.pagingsource.NewAnchorRoomPagingSource
import com.dratera.biubiuclubchat.repository.pagingsource.RegionPopularRoomPagingSource
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The only state is the two injected collaborators, so one shared instance has no data to keep in
 * step between callers.
 */
@Singleton
class IndexRepository @Inject constructor(
    private val indexApiService: IndexApiService,
    private val apiCallExecutor: ApiCallExecutor
) {

    /**
     * 获取轮播图数据
     */
    suspend fun getCarousel(channel: String) = 
        apiCallExecutor.execute { indexApiService.getIndexCarousel(CarouselRequest(channel)) }

    /**
     * 获取所有地区列表
     */
    suspend fun getRegions() = 
        apiCallExecutor.execute { indexApiService.getRegions() }

    /**
     * 获取房间分类
     */
    suspend fun getRoomCategories() = 
        apiCallExecutor.execute { indexApiService.getRoomCategories() }

    /**
     * 获取首页推荐房
     */
    suspend fun getRoomPush() = 
        apiCallExecutor.execute { indexApiService.getRoomPush() }

    /**
     * 获取热门房间（不分地区）
     */
    suspend fun getPopularRooms() = 
        apiCallExecutor.execute { indexApiService.getPopularRooms() }

    /**
     * 获取热门房间
     * @param regionCode 地区编码
     */
    suspend fun getPopularRoomsByPage(regionCode: String?, page: Int) = apiCallExecutor.execute {
        // regionCode goes into the request as given, so a null region reaches the service
        // unchanged; page is not checked here.
        indexApiService.getPopularRooms(
            PopularRoomsRequest(regionCode = regionCode, page = page)
        )
    }

    /**
     * 获取热门房间分页数据（Paging3）
     */
    fun getPopularRoomsPager(regionCode: String?) =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { RegionPopularRoomPagingSource(indexApiService, regionCode) }
        ).flow

    /**
     * Reuses PopularRoomsRequest with only page set; regionCode and cateAttr keep their defaults.
     */
    suspend fun getNewAnchorRoomsByPage(page: Int) = apiCallExecutor.execute {
        indexApiService.getNewAnchorRooms(
            PopularRoomsRequest(page = page)
        )
    }
    /**
     * The factory makes a fresh paging source each time Pager asks for one, because an invalidated
     * PagingSource cannot be reused. Like the other Pager method, this path calls indexApiService
     * directly rather than through apiCallExecutor.
     */
    fun getNewAnchorRoomsPager() =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { NewAnchorRoomPagingSource(indexApiService) }
        ).flow

    /**
     * Same endpoint and request as getPopularRoomsByPage; the only difference is cateAttr set to
     * "live".
     */
    suspend fun getVideoRooms(regionCode: String?, page: Int) = apiCallExecutor.execute {
        indexApiService.getPopularRooms(
            PopularRoomsRequest(regionCode = regionCode, page = page, cateAttr = "live")
        )
    }

}
