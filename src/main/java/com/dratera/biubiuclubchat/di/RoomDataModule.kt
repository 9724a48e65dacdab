/*
 * Maps the room, mic, lifecycle, connection, remote-stream, RTC and IM interfaces to concrete
 * classes in the app-wide Hilt component. @Binds adds no code of its own: injecting an interface
 * hands back whatever Hilt builds for the bound class. @Singleton on each binding keeps one
 * instance per interface for the component's lifetime.
 */
package com.dratera.biubiuclubchat.di

import app.data.stream.RoomEntryController
import app.data.stream.RoomLifecycleController
import com.dratera.biubiuclubchat.data.repository.RoomRepositoryImpl
import app.data.stream.StreamRoomRepository
import app.result.ConnectionService
import app.result.LifecycleService
import app.rtc.ImDataSource
import app.rtc.RemoteStreamSource
import app.rtc.RtcDataSource
import app.rtc.RtcDataSourceImpl
import app.rtc.StreamRoomService
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import com.dratera.biubiuclubchat.manager.room.RoomGroupManager
import javax.inject.Singleton
import stream.api.RoomStreamRepository
import stream.api.StreamRepository

@Module
@InstallIn(SingletonComponent::class)
abstract class RoomDataModule {
    /** 麦位仓库 */
    @Binds
    @Singleton
    abstract fun bindMicRepository(
        impl: StreamRoomRepository
    ): RoomStreamRepository

    /** 房间仓库 */
    @Binds
    @Singleton
    abstract fun bindRoomRepository(
        impl: RoomRepositoryImpl
    ): StreamRepository

    /** 房间生命周期服务 */
    @Binds
    @Singleton
    abstract fun bindRoomLifecycleService(
        impl: RoomLifecycleController
    ): LifecycleService

    /** 入房连接服务 */
    @Binds
    @Singleton
    abstract fun bindRoomConnectionService(
        impl: RoomEntryController
    ): ConnectionService

    /** 房间远端数据源 */
    @Binds
    @Singleton
    abstract fun bindRoomRemoteSource(
        impl: StreamRoomService
    ): RemoteStreamSource

    @Binds
    @Singleton
    abstract fun bindRtcDataSource(
        impl: RtcDataSourceImpl
    ): RtcDataSource

    /**
     * Injecting ImDataSource yields the shared RoomGroupManager.
     */
    @Binds
    @Singleton
    abstract fun bindImDataSource(
        impl: RoomGroupManager
    ): ImDataSource
}
