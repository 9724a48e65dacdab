/*
 * Derives upload object keys and request metadata from a local file. buildObjectKey joins the
 * upload type value, a content hash from generateFileHash and a lowercase extension from
 * resolveExtension, and buildMetadata reuses resolveExtension to choose a Content-Type. An
 * existing file under 2 MiB is hashed with MD5 on the IO dispatcher, so identical content gives
 * the same key. A larger file, a missing file, or a hashing failure gets a random 32-character
 * UUID hex instead, so its key differs on each call.
 */
package app.upload

import android.webkit.MimeTypeMap
import com.amazonaws.services.s3.model.ObjectMetadata
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * S3 Key 生成器
 *
 * 文件哈希基于文件内容生成（而非文件名）。
 * 小于 2MB 的文件计算内容 MD5，其余情况使用随机 UUID。
 */
@Singleton
class S3KeyGenerator @Inject constructor() {

    /**
     * 构建 S3 对象 Key
     *
     * 格式: upload/{uploadType}/{fileHash}.{extension}
     */
    suspend fun buildObjectKey(file: File, uploadType: S3UploadType?): String {
        val fileHash = generateFileHash(file)
        val extension = resolveExtension(file)
        // A null upload type falls back to COMMON, so a file named a.png with no type gets a key
        // under the COMMON value's folder.
        val typeValue = uploadType?.value ?: S3UploadType.COMMON.value

        // With no extension the dot is omitted as well, so the key ends in the bare hash.
        return if (extension.isNotEmpty()) {
            "upload/$typeValue/$fileHash.$extension"
        } else {
            "upload/$typeValue/$fileHash"
        }
    }

    /**
     * 生成文件哈希
     *
     * 基于文件内容计算 MD5：
     * - 内容不变 → 哈希不变
     * - 大文件（>= 2MB）或文件不存在时使用 UUID 回退
     *
     * @param file 文件
     * @return MD5 哈希的十六进制字符串，或去掉连字符的小写 UUID
     */
    suspend fun generateFileHash(file: File): String {
        // 大文件或文件不存在使用 UUID 回退
        if (file.length() >= 2 * 1024 * 1024L || !file.exists()) {
            // The limit is 2 * 1024 * 1024 = 2,097,152 bytes, and a file of exactly that size
            // takes this path. File.length() reports 0 for a missing file, so the exists() test is
            // what catches it.
            val fallback = UUID.randomUUID().toString()
                .replace("-", "")
                .lowercase(Locale.ROOT)
            Timber.d("文件哈希(UUID): ${file.name} → ${fallback.take(8)}")
            return fallback
        }
        Timber.d("文件哈希(MD5): ${file.name}")
        return computeFileMd5(file)
    }

    /**
     * 计算文件内容的 MD5 哈希
     *
     * 在 [Dispatchers.IO] 上执行 I/O 操作，不阻塞调用协程。
     *
     * @param file 文件
     * @return 文件内容的 MD5 十六进制字符串；失败时为去掉连字符的小写 UUID
     */
    private suspend fun computeFileMd5(file: File): String {
        // Existence is checked again because the file can be removed after generateFileHash has
        // checked it.
        if (!file.exists()) {
            Timber.w("文件不存在，无法计算 MD5: ${file.absolutePath}")
            return UUID.randomUUID().toString().replace("-", "").lowercase(Locale.ROOT)
        }

        Timber.d("开始计算文件 MD5: ${file.name}, size=${file.length()}")

        // Hashing reads the whole file, so it runs on the IO dispatcher while the calling
        // coroutine suspends until either the MD5 string or the fallback is ready.
        return withContext(Dispatchers.IO) {
            // Exceptions, including the explicit one for a null result, are logged and turned into
            // a random key, so read errors do not reach the caller.
            try {
                // 使用 Blankj Utils 的 EncryptUtils 计算文件 MD5
                val fullMd5 = EncryptUtils.encryptMD5File2String(file)
                    ?: throw IllegalStateException("EncryptUtils.encryptMD5File2String 返回 null")

                Timber.d("文件 MD5 计算完成: ${file.name} → ${fullMd5.take(8)}...")

                fullMd5
            } catch (e: Exception) {
                Timber.e(e, "计算文件 MD5 失败: ${file.absolutePath}")
                UUID.randomUUID().toString().replace("-", "").lowercase(Locale.ROOT)
            }
        }
    }

    /**
     * 获取文件扩展名（小写）
     *
     * 先通过 Blankj [FileUtils] 按文件路径获取；
     * 取不到时从文件名最后一个点之后截取。
     * 都无效时记录提醒日志，不返回后缀。
     *
     * @param file 文件
     * @return 扩展名（如 "webp"），或空字符串
     */
    fun resolveExtension(file: File): String {
        // 尝试通过 Blankj Utils 获取扩展名（基于文件路径）
        val ext = try {
            // A null or blank result falls through to the file-name fallback, and trimming plus
            // lowercasing makes " PNG" and "png" the same.
            FileUtils.getFileExtension(file.absolutePath)?.trim()?.lowercase(Locale.ROOT)
        } catch (e: Exception) {
            Timber.w(e, "FileUtils.getFileExtension 获取扩展名失败")
            null
        }

        if (!ext.isNullOrEmpty()) {
            Timber.d("使用扩展名后缀: .$ext (文件名: ${file.name})")
            return ext
        }

        // 回退：从文件名提取
        val displayName = file.name
        val dotIndex = displayName.lastIndexOf('.')
        // A result of -1 (no dot) or 0 (only a leading dot, as in ".gitignore") is rejected, and
        // so is a trailing dot, as in "photo.".
        if (dotIndex <= 0 || dotIndex == displayName.length - 1) {
            Timber.w("无法获取文件扩展名，将不使用后缀 (文件名: $displayName)")
            return ""
        }

        // For "IMG.JPG " the dot is at index 3, the substring "JPG " becomes "jpg", and a suffix
        // of only spaces trims to empty.
        val extension = displayName.substring(dotIndex + 1).trim().lowercase(Locale.ROOT)
        return if (extension.isNotEmpty()) {
            Timber.d("使用扩展名后缀: .$extension (文件名: $displayName)")
            extension
        } else {
            Timber.w("无法获取文件扩展名，将不使用后缀 (文件名: $displayName)")
            ""
        }
    }

    /**
     * 构建 S3 文件元数据
     *
     * 根据文件扩展名设置 Content-Type。
     */
    fun buildMetadata(file: File): ObjectMetadata {
        val metadata = ObjectMetadata()

        // 通过 Android MimeTypeMap 推断 Content-Type
        val extension = resolveExtension(file)
        // The system map is tried first, then EXTRA_MIME_TYPES. With no extension, mimeType stays
        // null.
        val mimeType = when {
            extension.isNotEmpty() -> {
                // 先尝试系统 MimeTypeMap
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                // 系统未识别的扩展名回退到自定义映射
                    ?: EXTRA_MIME_TYPES[extension]
            }

            else -> null
        }

        // If no type is found, contentType is simply left unset on the metadata.
        if (!mimeType.isNullOrEmpty()) {
            metadata.contentType = mimeType
            Timber.d("Content-Type 设置为: $mimeType (文件: ${file.name})")
        } else {
            Timber.w("无法推断 Content-Type，使用默认 application/octet-stream (文件: ${file.name})")
        }

        return metadata
    }

    /**
     * The keys are lowercase to match resolveExtension's output, so lookups such as "webp" hit
     * directly.
     */
    companion object {
        /**
         * 系统 MimeTypeMap 未识别时使用的额外 Content-Type 映射
         */
        val EXTRA_MIME_TYPES: Map<String, String> = mapOf(
            "webp" to "image/webp",
            "heic" to "image/heic",
            "heif" to "image/heif",
            "avif" to "image/avif",
            "opus" to "audio/opus",
            "flac" to "audio/flac",
        )
    }
}
