/*
 * Builds LocaleSwitchManager for Dagger from the application Context and a deferred
 * FloatingWindowManager. create stores both providers. get resolves the Context at once but wraps
 * the FloatingWindowManager provider in a Lazy, then passes both to newInstance.
 */
package com.dratera.biubiuclubchat.manager;

import android.content.Context;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LanguageManager_Factory implements Factory<LocaleSwitchManager> {
  private final Provider<Context> contextProvider;

  private final Provider<FloatingWindowManager> floatingWindowManagerProvider;

  public LanguageManager_Factory(Provider<Context> contextProvider,
      Provider<FloatingWindowManager> floatingWindowManagerProvider) {
    this.contextProvider = contextProvider;
    this.floatingWindowManagerProvider = floatingWindowManagerProvider;
  }

  @Override
  public LocaleSwitchManager get() {
    // DoubleCheck.lazy defers the FloatingWindowManager lookup until LocaleSwitchManager first
    // calls get on the Lazy, then caches that one instance; this get call therefore does not
    // resolve FloatingWindowManager itself.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(floatingWindowManagerProvider));
  }

  public static LanguageManager_Factory create(Provider<Context> contextProvider,
      Provider<FloatingWindowManager> floatingWindowManagerProvider) {
    return new LanguageManager_Factory(contextProvider, floatingWindowManagerProvider);
  }

  public static LocaleSwitchManager newInstance(Context context,
      Lazy<FloatingWindowManager> floatingWindowManager) {
    return new LocaleSwitchManager(context, floatingWindowManager);
  }
}
