/*
 * Supplies a RoomLocalSource to the graph. Each get() resolves a RoomStateManager and a
 * CoroutineScope, in that order, and passes both to the module's provider method on its shared
 * INSTANCE.
 */
package com.dratera.biubiuclubchat.di;

import app.rtc.RoomLocalSource;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.manager.room.RoomStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
public final class RoomLocalSourceModule_ProvideRoomLocalSourceFactory implements Factory<RoomLocalSource> {
  /**
   * Stored unresolved; the RoomStateManager is only fetched when get() runs.
   */
  private final Provider<RoomStateManager> stateManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public RoomLocalSourceModule_ProvideRoomLocalSourceFactory(
      Provider<RoomStateManager> stateManagerProvider, Provider<CoroutineScope> scopeProvider) {
    this.stateManagerProvider = stateManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RoomLocalSource get() {
    return provideRoomLocalSource(stateManagerProvider.get(), scopeProvider.get());
  }

  public static RoomLocalSourceModule_ProvideRoomLocalSourceFactory create(
      Provider<RoomStateManager> stateManagerProvider, Provider<CoroutineScope> scopeProvider) {
    return new RoomLocalSourceModule_ProvideRoomLocalSourceFactory(stateManagerProvider, scopeProvider);
  }

  /**
   * Takes resolved values rather than providers, so it can be called without building a factory.
   */
  public static RoomLocalSource provideRoomLocalSource(RoomStateManager stateManager,
      CoroutineScope scope) {
    // A null result from the module fails fast with a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(RoomLocalSourceModule.INSTANCE.provideRoomLocalSource(stateManager, scope));
  }
}
