package com.dratera.biubiuclubchat.di

import com.dratera.biubiuclubchat.repository.ErrorHandler
import com.dratera.biubiuclubchat.repository.RepositoryErrorHandler
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * 数据仓库层 Hilt 模块
 *
 * 提供数据仓库的依赖注入配置
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * 绑定错误处理器
     *
     * 将 RepositoryErrorHandler 绑定到 ErrorHandler 接口
     */
    @Binds
    @Singleton
    abstract fun bindRepositoryErrorHandler(
        handler: RepositoryErrorHandler
    ): ErrorHandler
}
