/*
 * Reports and clears the app's media and image caches for the general settings screen. The same
 * seven directories are used for both jobs: six from CacheDirs plus coil_cache under the context's
 * cache directory. They are summed for the displayed size and emptied on confirmation, both on the
 * IO dispatcher. The size is computed at creation and again after each clear.
 */
package app.account

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.cache.CacheDirs
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.text.DecimalFormat
import javax.inject.Inject
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class GeneralSettingsViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : ViewModel() {

    private val _uiState = MutableStateFlow(GeneralSettingsUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Starts the first size calculation; the state shows the default 0.0 KB until it finishes.
     */
    init {
        calculateCacheSize()
    }

    private fun calculateCacheSize() {
        viewModelScope.launch {
            val size = withContext(Dispatchers.IO) {
                val dirs = listOf(
                    CacheDirs.svgaCacheDir,
                    CacheDirs.mp4CacheDir,
                    CacheDirs.videoCacheDir,
                    CacheDirs.voiceCacheDir,
                    CacheDirs.httpCacheDir,
                    CacheDirs.lubanCacheDir,
                    File(context.cacheDir, "coil_cache")
                )
                // Missing directories add 0, so an absent cache does not count.
                dirs.sumOf { getDirSize(it) }
            }
            _uiState.update { it.copy(cacheSize = formatFileSize(size)) }
        }
    }

    fun onClearCacheClick() {
        _uiState.update { it.copy(showClearCacheDialog = true) }
    }

    fun onDismissClearCacheDialog() {
        _uiState.update { it.copy(showClearCacheDialog = false) }
    }

    fun confirmClearCache() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val dirs = listOf(
                    CacheDirs.svgaCacheDir,
                    CacheDirs.mp4CacheDir,
                    CacheDirs.videoCacheDir,
                    CacheDirs.voiceCacheDir,
                    CacheDirs.httpCacheDir,
                    CacheDirs.lubanCacheDir,
                    File(context.cacheDir, "coil_cache")
                )
                dirs.forEach { deleteDir(it) }
            }
            _uiState.update { it.copy(showClearCacheDialog = false) }
            // Runs only after the IO deletion has finished, so the new size reflects the emptied
            // directories.
            calculateCacheSize()
        }
    }

    private fun getDirSize(dir: File): Long {
        if (!dir.exists()) return 0
        var size: Long = 0
        // walk visits the directory itself and all nested entries; only regular files add their
        // length.
        dir.walk().forEach { if (it.isFile) size += it.length() }
        return size
    }

    private fun deleteDir(dir: File) {
        if (dir.exists()) {
            // Deletes the contents but keeps the directory itself; listFiles returning null skips
            // the directory.
            dir.listFiles()?.forEach {
                if (it.isDirectory) it.deleteRecursively() else it.delete()
            }
        }
    }

    private fun formatFileSize(size: Long): String {
        if (size <= 0) return "0.0 KB"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // The power of 1024 at or below size: 1536 gives 1.06, truncated to 1, and 1536/1024
        // prints as 1.5 KB; 500 gives 0 and prints 500 B.
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " +
                units[digitGroups]
    }
}
