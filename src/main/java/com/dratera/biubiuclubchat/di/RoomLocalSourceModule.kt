/*
 * Builds the mic and room local sources by hand, each from an injected RoomStateManager and the
 * @ApplicationIoScope coroutine scope, and keeps one of each for the whole app.
 */
package com.dratera.biubiuclubchat.di

import app.rtc.MicLocalSource
import app.rtc.MicStateRepository
import app.rtc.RoomLocalSource
import app.rtc.RoomStateRepository
import com.dratera.biubiuclubchat.manager.room.RoomStateManager
import kotlinx.coroutines.CoroutineScope
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RoomLocalSourceModule {
    @Provides
    @Singleton
    fun provideMicLocalSource(
        stateManager: RoomStateManager,
        @ApplicationIoScope scope: CoroutineScope,
    ): MicLocalSource = MicStateRepository(stateManager, scope)

    @Provides
    @Singleton
    fun provideRoomLocalSource(
        stateManager: RoomStateManager,
        @ApplicationIoScope scope: CoroutineScope,
    ): RoomLocalSource = RoomStateRepository(stateManager, scope)
}
