/*
 * Builds an app.analytics.AnalyticsManager from a tracker set fetched through a provider; get()
 * asks the provider afresh and constructs a new manager on every call, while create() and
 * newInstance() are the static entry points for wiring code.
 */
package com.dratera.biubiuclubchat.analytics;

import app.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyticsManager_Factory implements Factory<AnalyticsManager> {
  // Raw Set: the element type is not checked here, which is why the rawtypes and unchecked
  // warnings are suppressed on the class.
  private Provider<Set> trackersProvider;

  public AnalyticsManager_Factory(Provider<Set> trackersProvider) {
    this.trackersProvider = trackersProvider;
  }

  public static AnalyticsManager_Factory create(Provider<Set> trackersProvider) {
    return new AnalyticsManager_Factory(trackersProvider);
  }

  @Override
  public AnalyticsManager get() {
    return newInstance(trackersProvider.get());
  }

  public static AnalyticsManager newInstance(Set trackers) {
    return new AnalyticsManager(trackers);
  }
}
