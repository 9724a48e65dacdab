/*
 * Supplies a MicLocalSource to the dependency graph. Each get() pulls a RoomStateManager and a
 * CoroutineScope from their providers and hands them to the module's provider method, whose result
 * must not be null.
 */
package com.dratera.biubiuclubchat.di;

import app.rtc.MicLocalSource;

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
public final class RoomLocalSourceModule_ProvideMicLocalSourceFactory implements Factory<MicLocalSource> {
  private final Provider<RoomStateManager> stateManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public RoomLocalSourceModule_ProvideMicLocalSourceFactory(
      Provider<RoomStateManager> stateManagerProvider, Provider<CoroutineScope> scopeProvider) {
    this.stateManagerProvider = stateManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public MicLocalSource get() {
    // Arguments are evaluated left to right, so the state manager is resolved before the scope. If
    // the first lookup throws, the second is never requested.
    return provideMicLocalSource(stateManagerProvider.get(), scopeProvider.get());
  }

  public static RoomLocalSourceModule_ProvideMicLocalSourceFactory create(
      Provider<RoomStateManager> stateManagerProvider, Provider<CoroutineScope> scopeProvider) {
    return new RoomLocalSourceModule_ProvideMicLocalSourceFactory(stateManagerProvider, scopeProvider);
  }

  public static MicLocalSource provideMicLocalSource(RoomStateManager stateManager,
      CoroutineScope scope) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null source.
    return Preconditions.checkNotNullFromProvides(RoomLocalSourceModule.INSTANCE.provideMicLocalSource(stateManager, scope));
  }
}
