package com.dratera.biubiuclubchat.analytics;

import com.dratera.biubiuclubchat.manager.SolarEngineTracker;

import com.dratera.biubiuclubchat.manager.SolarEngineManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is only recorded as metadata here; get() itself constructs a new
 * SolarEngineTracker every time it is called.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SolarEngineTracker_Factory implements Factory<SolarEngineTracker> {
  private Provider<SolarEngineManager> managerProvider;

  @Override
  public SolarEngineTracker get() {
    return newInstance(managerProvider.get());
  }

  public static SolarEngineTracker newInstance(SolarEngineManager manager) {
    return new SolarEngineTracker(manager);
  }
}
