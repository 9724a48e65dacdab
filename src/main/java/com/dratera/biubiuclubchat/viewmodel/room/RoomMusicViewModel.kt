/*
 * Backs the room's music panel, which has a hot list and the user's own list. Search text and a
 * refresh counter go through debounced flows into two pagers from StreamRepository. Clicks decide
 * whether to play, pause, or first copy a track into the user's library. Picked files are checked
 * for size and length, uploaded through UploadManager, and then registered. Playback is handed to
 * MusicPlayer, and every add or delete refreshes both lists. UI flags in RoomMusicUiState block
 * repeat taps while requests are still running.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.rtc.StreamRoomController
import app.ui.resources.AppLocalizer
import app.upload.UploadResult2
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.data.request.stream.MusicAction
import com.dratera.biubiuclubchat.data.response.stream.MusicItem
import com.dratera.biubiuclubchat.domain.model.MusicConfig as DefaultMusicConfig
import com.dratera.biubiuclubchat.manager.MusicPlayState
import com.dratera.biubiuclubchat.manager.MusicPlayer
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 音乐管理 ViewModel
 */
@HiltViewModel
class RoomMusicViewModel @Inject constructor(
    private val streamRepository: StreamRepository,
    val uploadManager: UploadManager,
    globalManager: UiEventManager,
    private val roomStore: StreamRoomController,
    private val musicManager: MusicPlayer,
    @ApplicationContext private val context: Context
) : BaseViewModel(globalManager) {

    /**
     * Holds the tab, search text, loading IDs and dialog flags; reset() puts it back to defaults.
     */
    private val _uiState = MutableStateFlow(RoomMusicUiState())
    val uiState: StateFlow<RoomMusicUiState> = _uiState.asStateFlow()

    // 输入防抖
    private val _hotKeywords = MutableStateFlow(Pair("", 0))
    /**
     * The Int in each pair is a refresh counter. A refresh with unchanged text still makes a new
     * value, so distinctUntilChanged lets it through and the pager reloads. For example,
     * ("rock",0) followed by ("rock",1) queries again.
     */
    private val _myKeywords = MutableStateFlow(Pair("", 0))

    // 直播间的音乐筛选状态
    private var hotRefreshCount = 0
    /**
     * Only the refresh methods raise these counters, and reset() sets them back to zero. Search
     * calls reuse the current count.
     */
    private var myRefreshCount = 0

    /**
     * Typing emits only after 500 ms with no change. flatMapLatest drops the previous pager when a
     * new keyword pair arrives, and cachedIn keeps the loaded pages when the UI collector is
     * recreated.
     */
    @OptIn(kotlinx.coroutines.FlowPreview::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val hotMusicsPagingData: Flow<PagingData<MusicItem>> = _hotKeywords
        .debounce(500)
        .distinctUntilChanged()
        .flatMapLatest { (keywords, _) ->
            streamRepository.getLocalMusicsPager(keywords)
        }
        .cachedIn(viewModelScope)

    /**
     * Same pipeline as the hot list, but it pages the user's own uploaded or copied music.
     */
    @OptIn(kotlinx.coroutines.FlowPreview::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val myMusicsPagingData: Flow<PagingData<MusicItem>> = _myKeywords
        .debounce(500)
        .distinctUntilChanged()
        .flatMapLatest { (keywords, _) ->
            streamRepository.getUserMusicsPager(keywords)
        }
        .cachedIn(viewModelScope)

    // 播放状态（委托给 musicManager）
    val musicPlayState: StateFlow<MusicPlayState> = musicManager.playState

    // Room 音乐配置
    val musicConfig get() = roomStore.musicConfig

    // ==================== 公共操作 ====================

    fun onTabSelected(index: Int) {
        _uiState.update { it.copy(selectedTabIndex = index) }
    }

    /**
     * Stores the text in the UI state so a later refresh can reuse it. It then pushes the text
     * with the current count.
     */
    fun searchHotMusics(keywords: String) {
        _uiState.update { it.copy(hotKeywords = keywords) }
        _hotKeywords.value = Pair(keywords, hotRefreshCount)
    }

    /**
     * Bumps the count and re-sends the stored keywords, so the same search is fetched again.
     */
    fun refreshHotMusics() {
        hotRefreshCount++
        _hotKeywords.value = Pair(_uiState.value.hotKeywords, hotRefreshCount)
    }

    fun searchMyMusics(keywords: String) {
        _uiState.update { it.copy(myKeywords = keywords) }
        _myKeywords.value = Pair(keywords, myRefreshCount)
    }

    fun refreshMyMusics() {
        myRefreshCount++
        _myKeywords.value = Pair(_uiState.value.myKeywords, myRefreshCount)
    }

    /**
     * IDs that are still copying are ignored, so a second tap cannot start another copy. The track
     * already loaded toggles play and pause. Tracks whose isMyMusic is 1 are already owned and
     * play directly; all others are copied first.
     */
    fun onHotMusicClick(music: MusicItem) {
        if (music.id in _uiState.value.loadingMusicIds) return
        if (musicManager.isCurrentMusicByMusicId(music.musicId)) {
            musicManager.togglePlayPause()
        } else if (music.isMyMusic == 1) {
            playMusic(music)
        } else {
            copyAndPlayMusic(music)
        }
    }

    /**
     * Items in the user's list are already owned, so there is no copy step here.
     */
    fun onMyMusicClick(music: MusicItem) {
        if (musicManager.isCurrentMusicByMusicId(music.musicId)) {
            musicManager.togglePlayPause()
        } else {
            playMusic(music)
        }
    }

    fun showDeleteConfirm(music: MusicItem) {
        _uiState.update { it.copy(deletingMusic = music) }
    }

    /**
     * Does nothing if no item was picked through showDeleteConfirm.
     */
    fun confirmDelete() {
        _uiState.value.deletingMusic?.let { music ->
            deleteMusic(music)
        }
    }

    fun hideDeleteConfirm() {
        // The dialog cannot be closed while a delete request is running.
        if (_uiState.value.isDeleting) return
        _uiState.update { it.copy(deletingMusic = null) }
    }

    fun reset() {
        _uiState.value = RoomMusicUiState()
        hotRefreshCount = 0
        myRefreshCount = 0
        _hotKeywords.value = Pair("", 0)
        _myKeywords.value = Pair("", 0)
    }

    fun stopMusic() {
        musicManager.stop()
    }

    /**
     * The isCheckingUpload flag stops parallel checks. It is cleared on both result paths, and
     * onSuccess runs only if the server approves.
     */
    fun checkUploadPermission(onSuccess: () -> Unit) {
        if (_uiState.value.isCheckingUpload) return

        viewModelScope.launch {
            _uiState.update { it.copy(isCheckingUpload = true) }
            streamRepository.addMusicCheck(action = MusicAction.UPLOAD)
                .onSuccess { response ->
                    _uiState.update { it.copy(isCheckingUpload = false) }
                    if (response.isSuccess) {
                        onSuccess()
                    } else {
                        showToast(response.errorMessage)
                    }
                }
                .onFailure {
                    _uiState.update { it.copy(isCheckingUpload = false) }
                    showToast(R.string.music_check_upload_failed)
                }
        }
    }

    /**
     * Runs in the caller's coroutine, so a validation failure stops the flow before any upload
     * starts.
     */
    suspend fun onMusicFileSelected(uri: Uri) {
        // maxSize is compared with a byte count and maxDuration with whole seconds.
        // Without the room's limits, the app's default limits apply.
        val (maxSize, maxDuration) = musicConfig?.let { DefaultMusicConfig(it.musicFileMaxVolume, it.musicFileMaxDuration) }
            ?: DefaultMusicConfig()
        val validation = validateMusicFile(uri, maxSize, maxDuration)
        if (!validation.isValid) {
            showToast(validation.errorMessage ?: AppLocalizer.getString(R.string.music_file_validation_failed))
            return
        }

        // On success the result key is stored as the music URL. Missing title or artist fall back
        // to localized placeholders.
        when (val result = uploadManager.uploadAudioFromUriSuspend(uri.toString(), S3UploadType.MUSIC)) {
            is UploadResult2.Success -> {
                val finalFileName = validation.fileName ?: AppLocalizer.getString(R.string.music_unknown_song)
                val finalArtist = validation.artist ?: AppLocalizer.getString(R.string.music_unknown_artist)

                // Size and duration are sent as strings of the validated bytes and whole seconds.
                streamRepository.addMusic(
                    name = finalFileName,
                    musicUrl = result.key,
                    fileSize = validation.fileSize.toString(),
                    musicDuration = validation.duration.toString(),
                    artist = finalArtist
                ).onSuccess { res ->
                    if (res.isSuccess) {
                        showToast(R.string.music_upload_success)
                        // Both lists are refreshed, since the new track may appear in either one.
                        refreshMyMusics()
                        refreshHotMusics()
                    } else {
                        showToast(res.errorMessage)
                    }
                }
            }
            is UploadResult2.Failure -> {
                showToast(result.error)
            }
            is UploadResult2.Cancelled -> {
                showToast(R.string.music_upload_cancelled)
            }
        }
    }

    // ==================== 直播间内部操作 ====================

    private fun copyAndPlayMusic(music: MusicItem) {
        // The item's ID stays in loadingMusicIds from the permission check until the copy answers.
        // Each exit path removes it again.
        viewModelScope.launch {
            _uiState.update { it.copy(loadingMusicIds = it.loadingMusicIds + music.id) }
            // 检查音乐添加权限
            streamRepository.addMusicCheck(action = MusicAction.DOWNLOAD)
                .onSuccess { res ->
                    if (!res.isSuccess) {
                        // 检查未通过，清除 loading 状态
                        _uiState.update { it.copy(loadingMusicIds = it.loadingMusicIds - music.id) }
                        showToast(res.errorMessage)
                        // A rejected or failed check returns from the coroutine, so copyMusic is
                        // never called.
                        return@launch
                    }
                }
                .onFailure {
                    // 检查失败，清除 loading 状态
                    _uiState.update { it.copy(loadingMusicIds = it.loadingMusicIds - music.id) }
                    showToast(R.string.music_check_failed)
                    return@launch
                }

            // 添加音乐到库
            streamRepository.copyMusic(music.id)
                .onSuccess { res ->
                    // 请求完成，清除 loading 状态
                    _uiState.update { it.copy(loadingMusicIds = it.loadingMusicIds - music.id) }
                    if (res.isSuccess) {
                        showToast(R.string.music_added_to_library)
                        refreshMyMusics()
                        refreshHotMusics()
                        // Plays a copy marked as owned (isMyMusic = 1), so a later tap on it plays
                        // directly instead of copying again.
                        playMusic(music.copy(isMyMusic = 1))
                    } else {
                        // 服务器返回错误
                        showToast(res.errorMessage)
                    }
                }
                .onFailure {
                    // 添加失败，清除 loading 状态
                    _uiState.update { it.copy(loadingMusicIds = it.loadingMusicIds - music.id) }
                    showToast(R.string.music_add_failed)
                }
        }
    }

    private fun playMusic(music: MusicItem) {
        // A track with an empty URL is skipped with no message.
        if (music.musicUrl.isNotEmpty()) {
            musicManager.addToPlaylist(music)
            musicManager.play(music)
        }
    }

    fun deleteMusic(music: MusicItem) {
        viewModelScope.launch {
            _uiState.update { it.copy(isDeleting = true) }
            // The server call uses musicId, while copying uses id.
            streamRepository.deleteMusic(music.musicId)
                .onSuccess { res ->
                    _uiState.update { it.copy(deletingMusic = null, isDeleting = false) }
                    if (res.isSuccess) {
                        // The track is taken out of the playlist before the current-track check.
                        // This way handleDeleteCurrentMusic sees the list without it.
                        musicManager.removeFromPlaylistByMusicId(music.musicId)
                        if (musicManager.isCurrentMusicByMusicId(music.musicId)) {
                            handleDeleteCurrentMusic()
                        }
                        showToast(R.string.music_delete_success)
                        refreshMyMusics()
                        refreshHotMusics()
                    } else {
                        showToast(res.errorMessage)
                    }
                }
                .onFailure {
                    // On failure deletingMusic is kept, so the dialog stays open for a retry.
                    _uiState.update { it.copy(isDeleting = false) }
                    showToast(R.string.music_delete_failed)
                }
        }
    }

    private fun handleDeleteCurrentMusic() {
        // If no other tracks remain, playback stops. Otherwise MusicPlayer moves on to the next
        // entry.
        val playlist = musicManager.playState.value.playlist
        if (playlist.isEmpty()) {
            musicManager.stop()
        } else {
            musicManager.playNext()
        }
    }

    // ==================== 私有辅助方法 ====================

    private fun validateMusicFile(uri: Uri, maxSize: Int, maxDuration: Int): MusicValidation {
        return try {
            // If no descriptor can be opened, the size counts as 0 and the size check passes.
            val afd = context.contentResolver.openAssetFileDescriptor(uri, "r")
            val fileSize = afd?.use { it.length } ?: 0L

            // Size is checked before the file is parsed. The message shows the limit in MiB, so
            // 10485760 bytes shows as 10.
            if (fileSize > maxSize) {
                return MusicValidation(
                    isValid = false,
                    errorMessage = AppLocalizer.getString(R.string.music_file_size_exceeded, (maxSize / 1024 / 1024))
                )
            }

            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, uri)
                val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                // Whole seconds, cut down: 305900 ms becomes 305, and 305 passes a limit of 305.
                // The message shows the limit in minutes, so 600 shows as 10.
                val duration = durationMs / 1000
                if (duration > maxDuration) {
                    return MusicValidation(
                        isValid = false,
                        errorMessage = AppLocalizer.getString(R.string.music_duration_exceeded, (maxDuration / 60))
                    )
                }

                val title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                val artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
                // The embedded title is used first. Otherwise the display name is used without its
                // extension.
                val fileName = title ?: getFileNameFromUri(uri)

                MusicValidation(
                    isValid = true,
                    fileName = fileName,
                    artist = artist,
                    duration = duration,
                    fileSize = fileSize
                )
            } finally {
                // Runs on early returns too, so the retriever is always released.
                retriever.release()
            }
        } catch (e: Exception) {
            Timber.e(e, "验证音乐文件失败")
            // Any exception while opening or parsing becomes an invalid result with the
            // read-failed message instead of crashing the caller.
            MusicValidation(isValid = false, errorMessage = AppLocalizer.getString(R.string.music_file_read_failed))
        }
    }

    private fun getFileNameFromUri(uri: Uri): String {
        // Stays as the placeholder when the query returns null, the column is missing, or there
        // are no rows.
        var fileName = AppLocalizer.getString(R.string.music_unknown_song)
        context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (nameIndex >= 0 && cursor.moveToFirst()) {
                fileName = cursor.getString(nameIndex) ?: AppLocalizer.getString(R.string.music_unknown_song)
                val dotIndex = fileName.lastIndexOf('.')
                // Only the last extension is removed: "a.b.mp3" becomes "a.b". A leading dot, as
                // in ".mp3", has index 0, so the name is kept as is.
                if (dotIndex > 0) {
                    fileName = fileName.substring(0, dotIndex)
                }
            }
        }
        return fileName
    }

    /**
     * Only valid results fill fileName, artist, duration (in seconds) and fileSize (in bytes).
     * Invalid ones carry just the message.
     */
    private data class MusicValidation(
        val isValid: Boolean,
        val errorMessage: String? = null,
        val fileName: String? = null,
        val artist: String? = null,
        val duration: Long = 0,
        val fileSize: Long = 0
    )
}
