/*
 * Builds a MicStateRepository from a RoomStateManager and a CoroutineScope, which get() pulls from
 * two providers on each call. The constructor is private, so create() is the only way to obtain
 * the factory. newInstance() is the static path that takes ready dependencies and skips the
 * providers.
 */
package com.dratera.biubiuclubchat.data.source.room;

import app.rtc.MicStateRepository;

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
public final class MicLocalSourceImpl_Factory implements Factory<MicStateRepository> {

  /**
   * This is a raw Provider, so get() casts its result to RoomStateManager, and a binding of
   * another type fails there with ClassCastException.
   */
  private Provider roomManagerProvider;

  private Provider ioScopeProvider;

  private MicLocalSourceImpl_Factory(Provider<RoomStateManager> roomManagerProvider,
      Provider<CoroutineScope> ioScopeProvider) {
    this.roomManagerProvider = roomManagerProvider;
    this.ioScopeProvider = ioScopeProvider;
  }

  public static MicLocalSourceImpl_Factory create(Provider<RoomStateManager> roomManagerProvider,
      Provider<CoroutineScope> ioScopeProvider) {
    return new MicLocalSourceImpl_Factory(roomManagerProvider, ioScopeProvider);
  }

  @Override
  public MicStateRepository get() {
    
    // Both providers are read in argument order, room manager first. Nothing is cached, so each
    // call yields a new repository.
    return newInstance((RoomStateManager) roomManagerProvider.get(), (CoroutineScope) ioScopeProvider.get());
  }

  public static MicStateRepository newInstance(RoomStateManager roomManager, CoroutineScope ioScope) {
    return new MicStateRepository(roomManager, ioScope);
  }
}
