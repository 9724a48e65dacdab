/*
 * Adapts a SolarEngineTracker from the manager package into the app.analytics SolarTracker type,
 * obtaining the manager from a provider inside get().
 */
package com.dratera.biubiuclubchat.analytics;

import app.analytics.SolarTracker;

import com.dratera.biubiuclubchat.manager.SolarEngineTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is only recorded as metadata here; get() itself constructs a new
 * SolarTracker every time it is called.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SolarEngineTracker_Factory implements Factory<SolarTracker> {
  // Queried on each get(), so every new SolarTracker wraps whatever instance this provider returns
  // at that moment.
  private Provider<SolarEngineTracker> managerProvider;

  public SolarEngineTracker_Factory(Provider<SolarEngineTracker> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static SolarEngineTracker_Factory create(Provider<SolarEngineTracker> managerProvider) {
    return new SolarEngineTracker_Factory(managerProvider);
  }

  @Override
  public SolarTracker get() {
    return newInstance(managerProvider.get());
  }

  // Callers that already hold a SolarEngineTracker can build the SolarTracker directly here
  // without a provider.
  public static SolarTracker newInstance(SolarEngineTracker manager) {
    return new SolarTracker(manager);
  }
}
