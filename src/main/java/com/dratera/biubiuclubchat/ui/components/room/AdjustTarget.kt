package com.dratera.biubiuclubchat.ui.components.room

/**
 * 属性调整目标
 * @param label 显示名称
 * @param effectName 效果名
 * @param isResource 是否为资源对象
 * @param defaultValue 默认值
 * @param resourcePath 资源路径
 * @param extraInfo 附加数据
 */
data class AdjustTarget(
    val label: String,
    val effectName: String,
    val isResource: Boolean,
    val defaultValue: Int,
    val resourcePath: String?,
    val extraInfo: Map<*, *>?,
)
