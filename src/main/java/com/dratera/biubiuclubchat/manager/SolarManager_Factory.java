/*
 * Creates SolarEngineTracker objects from the application Context; get() resolves the Context and
 * constructs a new tracker on each call.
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
public final class SolarManager_Factory implements Factory<SolarEngineTracker> {
  private final Provider<Context> contextProvider;

  public SolarManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SolarEngineTracker get() {
    return newInstance(contextProvider.get());
  }

  public static SolarManager_Factory create(Provider<Context> contextProvider) {
    return new SolarManager_Factory(contextProvider);
  }

  public static SolarEngineTracker newInstance(Context context) {
    return new SolarEngineTracker(context);
  }
}
