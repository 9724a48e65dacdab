/*
 * Produces SharedUserTracker objects that depend only on a coroutine scope. get() resolves the
 * scope and builds a new tracker on each call, and create wraps a given provider in a new factory.
 */
package com.dratera.biubiuclubchat.manager;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
public final class RoomShareManager_Factory implements Factory<SharedUserTracker> {
  private final Provider<CoroutineScope> scopeProvider;

  public RoomShareManager_Factory(Provider<CoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SharedUserTracker get() {
    return newInstance(scopeProvider.get());
  }

  public static RoomShareManager_Factory create(Provider<CoroutineScope> scopeProvider) {
    return new RoomShareManager_Factory(scopeProvider);
  }

  public static SharedUserTracker newInstance(CoroutineScope scope) {
    return new SharedUserTracker(scope);
  }
}
