/*
 * Produces a RoomStateRepository: get() reads a RoomStateManager and a CoroutineScope from two raw
 * providers and hands them to newInstance(), which calls the constructor. The public constructor
 * takes untyped providers, so their element types are not checked until get() casts them.
 */
package com.dratera.biubiuclubchat.data.source.room;

import app.rtc.RoomStateRepository;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.manager.room.RoomStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@ScopeMetadata("javax.inject.Singleton")
public final class RoomLocalSourceImpl_Factory implements Factory<RoomStateRepository> {

  private Provider roomManagerProvider;

  private Provider ioScopeProvider;

  public RoomLocalSourceImpl_Factory(Provider roomManagerProvider, Provider ioScopeProvider) {
    this.roomManagerProvider = roomManagerProvider;
    this.ioScopeProvider = ioScopeProvider;
  }

  @Override
  public RoomStateRepository get() {
    
    // Each call builds a fresh repository, because the factory holds no instance of its own.
    return newInstance((RoomStateManager) roomManagerProvider.get(), (CoroutineScope) ioScopeProvider.get());
  }

  public static RoomStateRepository newInstance(RoomStateManager roomManager, CoroutineScope ioScope)
      {
    return new RoomStateRepository(roomManager, ioScope);
  }
}
