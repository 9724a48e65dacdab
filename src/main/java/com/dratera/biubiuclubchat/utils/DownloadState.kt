/*
 * A download is idle, in progress with downloaded and total counts, finished with a file, or
 * failed.
 */
package com.dratera.biubiuclubchat.utils

import java.io.File

sealed class DownloadState {
    object Idle : DownloadState()
    data class Progress(val downloaded: Long, val total: Long) : DownloadState()
    data class Success(val file: File) : DownloadState()
    data class Error(val message: String) : DownloadState()
}
