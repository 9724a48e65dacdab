/*
 * Builds KochavaTracker for Dagger; its only dependency is the application Context. create stores
 * the Context provider, and each get resolves it and calls newInstance, which constructs a
 * KochavaTracker. The Singleton scope in the metadata is enforced by the component, so this class
 * keeps no instance.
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
public final class KochavaManager_Factory implements Factory<KochavaTracker> {
  private final Provider<Context> contextProvider;

  public KochavaManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KochavaTracker get() {
    return newInstance(contextProvider.get());
  }

  public static KochavaManager_Factory create(Provider<Context> contextProvider) {
    return new KochavaManager_Factory(contextProvider);
  }

  public static KochavaTracker newInstance(Context context) {
    return new KochavaTracker(context);
  }
}
