/*
 * Supplies a BeautyAnalytics built around an AnalyticsManager; get() resolves the manager through
 * the stored provider and hands it to newInstance(), which only calls the constructor.
 */
package com.dratera.biubiuclubchat.analytics;

import app.analytics.AnalyticsManager;
import app.analytics.BeautyAnalytics;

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
public final class BeautyAnalytics_Factory implements Factory<BeautyAnalytics> {
  private Provider<AnalyticsManager> analyticsManagerProvider;

  public BeautyAnalytics_Factory(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static BeautyAnalytics_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BeautyAnalytics_Factory(analyticsManagerProvider);
  }

  @Override
  public BeautyAnalytics get() {
    // The provider is consulted on every call, so whether BeautyAnalytics instances share one
    // AnalyticsManager depends on how that provider is bound, not on this factory.
    return newInstance(analyticsManagerProvider.get());
  }

  public static BeautyAnalytics newInstance(AnalyticsManager analyticsManager) {
    return new BeautyAnalytics(analyticsManager);
  }
}
