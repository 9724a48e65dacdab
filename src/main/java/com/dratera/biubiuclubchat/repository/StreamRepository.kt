package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.stream.AddCustomBgRequest
import com.dratera.biubiuclubchat.data.request.stream.AddMusicCheckRequest
import com.dratera.biubiuclubchat.data.request.stream.AddMusicRequest
import com.dratera.biubiuclubchat.data.request.stream.MusicAction
import com.dratera.biubiuclubchat.data.request.stream.StreamAdminManageRequest
import com.dratera.biubiuclubchat.network.StreamApiService
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import javax.inject.Inject

/**
 * Each service call runs inside apiCallExecutor.execute rather than directly.
 */
class StreamRepository @Inject constructor(
    private val streamApiService: StreamApiService,
    private val apiCallExecutor: ApiCallExecutor,
) {

    private companion object {
        const val MATCH_TYPE_PK = 2
    }

    /**
     * Sends the CDN key when getCdnKey finds one, otherwise the URL unchanged. The key is taken
     * before execute runs.
     */
    suspend fun addCustomBg(bgUrl: String) = (CdnImageUtils.getCdnKey(bgUrl) ?: bgUrl).let { strippedUrl ->
        apiCallExecutor.execute {
            streamApiService.addCustomBg(AddCustomBgRequest(strippedUrl))
        }
    }

    suspend fun addMusic(
        musicName: String,
        musicUrl: String,
        fileSize: String,
        musicDuration: String,
        singer: String?,
    ) = apiCallExecutor.execute {
        // Same key-or-URL fallback as backgrounds, but done inside execute; fileSize and
        // musicDuration pass through as given strings.
        val requestType = AddMusicRequest(musicName, CdnImageUtils.getCdnKey(musicUrl) ?: musicUrl, fileSize, musicDuration, singer)
        streamApiService.addMusic(requestType)
    }

    suspend fun addMusicCheck(action: MusicAction) = apiCallExecutor.execute {
        streamApiService.addMusicCheck(AddMusicCheckRequest(action))
    }

    suspend fun adminManage(request: StreamAdminManageRequest) = apiCallExecutor.execute {
        streamApiService.adminManage(request)
    }
}
