package com.dratera.biubiuclubchat.analytics;

import app.analytics.AnalyticsManager;
import app.analytics.BeautyAnalytics;
import analytics.RoomSessionAnalytics;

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
public final class RoomSessionAnalytics_Factory implements Factory<RoomSessionAnalytics> {
  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<BeautyAnalytics> beautyAnalyticsProvider;

  @Override
  public RoomSessionAnalytics get() {
    // Arguments follow the constructor's parameter order, AnalyticsManager first, then
    // BeautyAnalytics; each call yields a new RoomSessionAnalytics.
    return newInstance(analyticsManagerProvider.get(), beautyAnalyticsProvider.get());
  }

  public static RoomSessionAnalytics newInstance(AnalyticsManager analyticsManager,
      BeautyAnalytics beautyAnalytics) {
    return new RoomSessionAnalytics(analyticsManager, beautyAnalytics);
  }
}
