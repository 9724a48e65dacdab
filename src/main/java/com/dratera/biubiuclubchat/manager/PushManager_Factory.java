/*
 * Supplies PushTokenManager instances built from an application Context, a PushTokenStore and a
 * coroutine scope. get() resolves the three providers in that order and passes them to
 * newInstance, building a new object on each call.
 */
package com.dratera.biubiuclubchat.manager;

import app.push.PushTokenStore;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The two qualifiers mark the Context as the application context and the CoroutineScope as the
 * ApplicationIoScope binding, so the providers must come from those bindings.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.dratera.biubiuclubchat.di.ApplicationIoScope"
})
@DaggerGenerated
public final class PushManager_Factory implements Factory<PushTokenManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PushTokenStore> storeProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PushManager_Factory(Provider<Context> contextProvider,
      Provider<PushTokenStore> storeProvider, Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PushTokenManager get() {
    return newInstance(contextProvider.get(), storeProvider.get(), scopeProvider.get());
  }

  public static PushManager_Factory create(Provider<Context> contextProvider,
      Provider<PushTokenStore> storeProvider, Provider<CoroutineScope> scopeProvider) {
    return new PushManager_Factory(contextProvider, storeProvider, scopeProvider);
  }

  public static PushTokenManager newInstance(Context context, PushTokenStore store,
      CoroutineScope scope) {
    return new PushTokenManager(context, store, scope);
  }
}
