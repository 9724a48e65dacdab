/*
 * Holds one immutable snapshot of a home tab: banner and activity carousels, regions and the
 * chosen one, champion data, and a room list with its loading, paging and error flags.
 */
package com.dratera.biubiuclubchat.viewmodel.home

import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse
import com.dratera.biubiuclubchat.data.response.rank.ChampionResponse

/**
 * Defaults describe the unloaded state: empty lists, nulls, and every flag false except
 * hasMoreRooms, which starts true.
 */
data class VideoUiState(
    val carousels: List<CarouselResponse> = emptyList(),
    val isRefreshing: Boolean = false,
    val isManualRefreshing: Boolean = false,
    val regions: List<RegionConfig> = emptyList(),
    val selectedRegion: RegionConfig? = null,
    val isLoadingRegions: Boolean = false,
    val champions: ChampionResponse? = null,
    val activityCarousels: List<CarouselResponse> = emptyList(),
    val rooms: List<PopularRoomResponse> = emptyList(),
    val isLoadingRooms: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMoreRooms: Boolean = true,
    val roomsError: String? = null,
    val isSwitchingRegion: Boolean = false
)
