/*
 * Supplies AlphaPlayerPrefetcher objects built from the application Context and the CoroutineScope
 * qualified as the IO application scope. get() reads both providers and hands them to newInstance,
 * so each call creates a new object.
 */
package com.dratera.biubiuclubchat.manager;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.dratera.biubiuclubchat.di.ApplicationIoScope"
})
@DaggerGenerated
public final class AnimationResourceManager_Factory implements Factory<AlphaPlayerPrefetcher> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public AnimationResourceManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AlphaPlayerPrefetcher get() {
    // No caching happens here. Keeping one shared instance is left to the component that holds
    // this factory under the recorded singleton scope.
    return newInstance(contextProvider.get(), scopeProvider.get());
  }

  public static AnimationResourceManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new AnimationResourceManager_Factory(contextProvider, scopeProvider);
  }

  public static AlphaPlayerPrefetcher newInstance(Context context, CoroutineScope scope) {
    return new AlphaPlayerPrefetcher(context, scope);
  }
}
