/*
 * Builds SensitiveWordManager objects from the application Context and a coroutine scope. get()
 * resolves the Context provider first, then the scope provider, and hands both to newInstance,
 * producing a new object each time. The factory holds only the two provider references.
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
    "com.dratera.biubiuclubchat.di.ApplicationMainScope"
})
@DaggerGenerated
public final class SensitiveWordManager_Factory implements Factory<SensitiveWordManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public SensitiveWordManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SensitiveWordManager get() {
    return newInstance(contextProvider.get(), scopeProvider.get());
  }

  public static SensitiveWordManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new SensitiveWordManager_Factory(contextProvider, scopeProvider);
  }

  public static SensitiveWordManager newInstance(Context context, CoroutineScope scope) {
    return new SensitiveWordManager(context, scope);
  }
}
