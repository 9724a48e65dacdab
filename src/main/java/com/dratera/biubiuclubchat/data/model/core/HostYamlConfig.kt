package com.dratera.biubiuclubchat.data.model.core

/**
 * @Description Host YAML 配置 Model
 */
data class HostYamlConfig(
    /** 默认 Host 值 */
    val defaultHost: String,
    /** Host 列表 */
    val hosts: Map<String, String>,
    /** 国家映射表 */
    val countryMap: Map<String, String>,
)
