/*
 * Creates RoomStateMachine objects from a single CoroutineScope provider, resolved anew on each
 * get(). Whatever scope the component binds decides where the machine's coroutines run.
 */
package com.dratera.biubiuclubchat.manager.room;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The CoroutineScope is the only dependency, so the ApplicationIoScope qualifier listed here
 * applies to it. The Singleton scope is metadata only.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
public final class RoomStateMachine_Factory implements Factory<RoomStateMachine> {
  private final Provider<CoroutineScope> scopeProvider;

  public RoomStateMachine_Factory(Provider<CoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RoomStateMachine get() {
    return newInstance(scopeProvider.get());
  }

  public static RoomStateMachine_Factory create(Provider<CoroutineScope> scopeProvider) {
    return new RoomStateMachine_Factory(scopeProvider);
  }

  public static RoomStateMachine newInstance(CoroutineScope scope) {
    return new RoomStateMachine(scope);
  }
}
