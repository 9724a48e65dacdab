/*
 * Turns a Uri into a local file path. A file URI returns its path directly; any other URI is
 * copied into cacheDir under its display name with a timestamp prefix. The path is returned only
 * when the copy exists and is not empty. Any exception is logged and gives null.
 */
package com.dratera.biubiuclubchat.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber

object UriUtils {
    fun getFilePathFromUri(context: Context, uri: Uri): String? {
        return try {
            // 1. 如果已经是 file:// 格式的 URI，直接处理
            if (uri.scheme == "file") {
                return uri.path
            }

            // 2. 其他 URI（如 content://）将内容复制到缓存目录
            // 文件名：优先使用内容解析器提供的显示名（_display_name），加时间戳前缀；若无法获取则使用 "temp_" + 时间戳
            // 将内容写入 cacheDir/fileName
            var fileName = "temp_${System.currentTimeMillis()}"
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex >= 0 && cursor.moveToFirst()) {
                    // File(it).name keeps only the last path segment. Blank, "." and ".." names
                    // leave the temp_ name in place.
                    cursor.getString(nameIndex)?.let { File(it).name }
                        ?.takeIf { it.isNotBlank() && it != "." && it != ".." }
                        ?.let {
                            fileName = "${System.currentTimeMillis()}_$it"
                        }
                }
            }

            var tempFile = File(context.cacheDir, fileName)
            // If the name still resolves outside cacheDir itself, a temp_ timestamp name replaces
            // it.
            if (tempFile.canonicalFile.parentFile != context.cacheDir.canonicalFile) {
                tempFile = File(context.cacheDir, "temp_${System.currentTimeMillis()}")
            }

            // A null input stream writes nothing, so the existence and length check below returns
            // null.
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output)
                }
            }
            
            // 验证文件是否成功写入
            if (tempFile.exists() && tempFile.length() > 0) {
                tempFile.absolutePath
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e(e, "UriUtils: 复制 URI 到缓存失败: $uri")
            null
        }
    }
}
