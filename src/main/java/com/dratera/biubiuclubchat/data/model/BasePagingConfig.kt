package com.dratera.biubiuclubchat.data.model

import androidx.paging.PagingConfig

/**
 * Paging 3 配置工厂
 * 统一管理分页配置
 */
object BasePagingConfig {
    
    /**
     * 默认分页大小
     */
    private const val DEFAULT_PAGE_SIZE = 20
    
    /**
     * 创建标准 Paging 配置
     * @param pageSize 每页大小，默认 20
     * @param enablePlaceholders 是否启用占位符，默认 false
     * @param initialLoadSize 首次加载大小，默认与 pageSize 相同
     * @param maxSize 最大缓存大小，默认 pageSize * 15
     */
    fun create(
        pageSize: Int = DEFAULT_PAGE_SIZE,
        enablePlaceholders: Boolean = false,
        initialLoadSize: Int = pageSize,
        maxSize: Int = pageSize * 15
    ): PagingConfig {
        // initialLoadSize and maxSize default from pageSize. For example, create(pageSize = 21)
        // gives initialLoadSize 21 and maxSize 315.
        return PagingConfig(
            pageSize = pageSize,
            enablePlaceholders = enablePlaceholders,
            initialLoadSize = initialLoadSize,
            maxSize = maxSize
        )
    }
    
    /**
     * 创建默认配置 (pageSize = 20)
     */
    fun default(): PagingConfig = create()
    
    /**
     * 创建配置 (pageSize = 21)
     */
    fun default21(): PagingConfig = create(pageSize = 21)
}
