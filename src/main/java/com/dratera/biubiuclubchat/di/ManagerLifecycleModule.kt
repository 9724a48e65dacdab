/*
 * Gathers four managers into one Set<ManagerLifecycle>, so a single injection point can reach each
 * of them through the shared type. These bindings carry no scope, so whether a set element is
 * shared depends on the scope declared on the manager class itself.
 */
package com.dratera.biubiuclubchat.di

import com.dratera.biubiuclubchat.manager.ClaimedRedPacketStore
import com.dratera.biubiuclubchat.manager.InviteManager
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.manager.ManagerLifecycle
import com.dratera.biubiuclubchat.manager.SharedUserTracker
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
abstract class ManagerLifecycleModule {

    @Binds
    @IntoSet
    abstract fun bindRoomShareManager(manager: SharedUserTracker): ManagerLifecycle

    @Binds
    @IntoSet
    abstract fun bindRoomInviteManager(manager: InviteManager): ManagerLifecycle

    @Binds
    @IntoSet
    abstract fun bindRedPacketManager(manager: ClaimedRedPacketStore): ManagerLifecycle

    @Binds
    @IntoSet
    abstract fun bindKinesisLogManager(manager: KinesisLogger): ManagerLifecycle
}
