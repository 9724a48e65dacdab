/*
 * Resolves named subdirectories under the application's cache directory, which it reads from
 * Utils.getApp() on every access, and asks for each directory to be created each time its property
 * is read.
 */
package app.media.cache

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * 集中缓存目录管理 - 所有缓存统一在 context.cacheDir 下
 */
object CacheDirs {

    private val cacheRoot: File
        get() = Utils.getApp().cacheDir

    // app 级子目录（context.cacheDir/xxx）
    val mp4CacheDir: File get() = ensureDirectory(File(cacheRoot, "mp4_cache"))
    val httpCacheDir: File get() = ensureDirectory(File(cacheRoot, "http"))
    val lubanCacheDir: File get() = ensureDirectory(File(cacheRoot, "luban"))
    val svgaCacheDir: File get() = ensureDirectory(File(cacheRoot, "svga_cache"))
    val videoCacheDir: File get() = ensureDirectory(File(cacheRoot, "video_cache"))
    val voiceCacheDir: File get() = ensureDirectory(File(cacheRoot, "voice"))

    /**
     * Runs mkdirs only when the path does not exist, and returns the same File whatever mkdirs
     * reports.
     */
    private fun ensureDirectory(dir: File): File {
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
