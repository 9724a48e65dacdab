package com.dratera.biubiuclubchat.manager

/**
 * 录音结果数据类
 *
 * @property filePath 录音文件路径
 * @property duration 录音时长
 */
data class RecordResult(
    val filePath: String,
    val duration: Int
)
