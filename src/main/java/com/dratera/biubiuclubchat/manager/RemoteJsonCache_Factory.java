/*
 * Builds RemoteJsonCache objects from the application Context. get() asks the single provider for
 * the Context and passes it to newInstance, making a fresh cache object on every call.
 */
package com.dratera.biubiuclubchat.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RemoteJsonCache_Factory implements Factory<RemoteJsonCache> {
  private final Provider<Context> contextProvider;

  public RemoteJsonCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteJsonCache get() {
    return newInstance(contextProvider.get());
  }

  public static RemoteJsonCache_Factory create(Provider<Context> contextProvider) {
    return new RemoteJsonCache_Factory(contextProvider);
  }

  public static RemoteJsonCache newInstance(Context context) {
    return new RemoteJsonCache(context);
  }
}
