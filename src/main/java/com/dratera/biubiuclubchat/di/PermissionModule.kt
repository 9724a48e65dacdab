package com.dratera.biubiuclubchat.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import noble.PermissionService
import roompermission.RoomPermissionServiceImpl

/**
 * 权限系统依赖注入模块
 *
 * 提供权限服务的单例实例
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class PermissionModule {
    
    /**
     * 绑定权限服务
     */
    @Binds
    @Singleton
    abstract fun bindRoomPermissionService(
        roomPermissionServiceImpl: RoomPermissionServiceImpl
    ): PermissionService
}
