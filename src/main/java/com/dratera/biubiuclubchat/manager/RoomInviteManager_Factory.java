/*
 * Supplies InviteManager objects whose only dependency is a coroutine scope; get() resolves the
 * scope and constructs a new InviteManager each time.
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
public final class RoomInviteManager_Factory implements Factory<InviteManager> {
  private final Provider<CoroutineScope> scopeProvider;

  public RoomInviteManager_Factory(Provider<CoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public InviteManager get() {
    return newInstance(scopeProvider.get());
  }

  public static RoomInviteManager_Factory create(Provider<CoroutineScope> scopeProvider) {
    return new RoomInviteManager_Factory(scopeProvider);
  }

  public static InviteManager newInstance(CoroutineScope scope) {
    return new InviteManager(scope);
  }
}
