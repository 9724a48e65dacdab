package com.dratera.biubiuclubchat.viewmodel.guild

/**
 * 配置选项：展示文案与对应数值
 */
data class ConfigOption(val label: String, val value: Int)
