/*
 * Creates BroadcastManager objects wired to the RoomEventBus and the CoroutineScope qualified as
 * the main application scope. Both are fetched at each get() and passed straight to the
 * constructor.
 */
package com.dratera.biubiuclubchat.manager;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.manager.room.RoomEventBus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationMainScope")
@DaggerGenerated
public final class BroadcastManager_Factory implements Factory<BroadcastManager> {
  private final Provider<RoomEventBus> eventBusProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public BroadcastManager_Factory(Provider<RoomEventBus> eventBusProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.eventBusProvider = eventBusProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public BroadcastManager get() {
    // The event bus is fetched before the scope. Both come fresh from their providers, so whether
    // a single bus is shared depends on how its provider is scoped.
    return newInstance(eventBusProvider.get(), scopeProvider.get());
  }

  public static BroadcastManager_Factory create(Provider<RoomEventBus> eventBusProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new BroadcastManager_Factory(eventBusProvider, scopeProvider);
  }

  public static BroadcastManager newInstance(RoomEventBus eventBus, CoroutineScope scope) {
    return new BroadcastManager(eventBus, scope);
  }
}
