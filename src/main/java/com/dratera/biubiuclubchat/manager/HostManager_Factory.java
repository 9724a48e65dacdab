/*
 * Builds HostManager for Dagger from the application Context: create stores a Provider of that
 * Context, and each get asks the provider for it and passes it to newInstance, which calls the
 * HostManager constructor. The Singleton scope and ApplicationContext qualifier are only recorded
 * as metadata, and this class keeps no instance.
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
public final class HostManager_Factory implements Factory<HostManager> {
  private final Provider<Context> contextProvider;

  public HostManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HostManager get() {
    return newInstance(contextProvider.get());
  }

  public static HostManager_Factory create(Provider<Context> contextProvider) {
    return new HostManager_Factory(contextProvider);
  }

  public static HostManager newInstance(Context context) {
    return new HostManager(context);
  }
}
