/*
 * Dagger factory that builds a BeautyResourceManager from the application Context and a coroutine
 * scope. create only stores both providers; get resolves them and passes them to newInstance,
 * which calls the constructor. The metadata records a Singleton scope, with ApplicationContext on
 * the Context and ApplicationIoScope on the scope.
 */
package com.dratera.biubiuclubchat.manager.room;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata(
    "javax.inject.Singleton"
)
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.dratera.biubiuclubchat.di.ApplicationIoScope"
})
@DaggerGenerated
public final class BeautyResourceManager_Factory implements Factory<BeautyResourceManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public BeautyResourceManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public BeautyResourceManager get() {
    // Resolves Context before scope on every call and builds a new instance each time;
    // single-instance reuse comes from the wrapping binding.
    return newInstance(contextProvider.get(), scopeProvider.get());
  }

  public static BeautyResourceManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new BeautyResourceManager_Factory(contextProvider, scopeProvider);
  }

  public static BeautyResourceManager newInstance(Context context, CoroutineScope scope) {
    // Argument order follows the BeautyResourceManager constructor: context first, then scope.
    return new BeautyResourceManager(context, scope);
  }
}
