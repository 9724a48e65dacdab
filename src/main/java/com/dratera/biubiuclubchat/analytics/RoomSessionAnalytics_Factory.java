/*
 * Builds a RoomAnalytics that depends on two collaborators, an AnalyticsManager and a
 * BeautyAnalytics. The BeautyAnalytics comes from its own provider, so whether it and the
 * RoomAnalytics share one AnalyticsManager depends on how the graph binds each provider.
 */
package com.dratera.biubiuclubchat.analytics;

import app.analytics.AnalyticsManager;
import app.analytics.BeautyAnalytics;
import app.analytics.RoomAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoomSessionAnalytics_Factory implements Factory<RoomAnalytics> {
  private Provider<AnalyticsManager> analyticsManagerProvider;

  // Kept apart from analyticsManagerProvider; this factory does not pass its manager into the
  // BeautyAnalytics it supplies.
  private Provider<BeautyAnalytics> beautyAnalyticsProvider;

  public RoomSessionAnalytics_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BeautyAnalytics> beautyAnalyticsProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.beautyAnalyticsProvider = beautyAnalyticsProvider;
  }

  public static RoomSessionAnalytics_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<BeautyAnalytics> beautyAnalyticsProvider) {
    return new RoomSessionAnalytics_Factory(analyticsManagerProvider, beautyAnalyticsProvider);
  }

  @Override
  public RoomAnalytics get() {
    // Arguments follow the constructor's parameter order, AnalyticsManager first, then
    // BeautyAnalytics; each call yields a new RoomAnalytics.
    return newInstance(analyticsManagerProvider.get(), beautyAnalyticsProvider.get());
  }

  // Parameter order must match the RoomAnalytics constructor, since both arguments are passed
  // positionally.
  public static RoomAnalytics newInstance(AnalyticsManager analyticsManager,
      BeautyAnalytics beautyAnalytics) {
    return new RoomAnalytics(analyticsManager, beautyAnalytics);
  }
}
