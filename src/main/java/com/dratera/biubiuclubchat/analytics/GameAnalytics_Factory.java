/*
 * Supplies a GameAnalytics that wraps an AnalyticsManager; get() fetches the manager from its
 * provider and constructs a new GameAnalytics each time.
 */
package com.dratera.biubiuclubchat.analytics;

import app.analytics.AnalyticsManager;
import app.analytics.GameAnalytics;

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
public final class GameAnalytics_Factory implements Factory<GameAnalytics> {
  private Provider<AnalyticsManager> analyticsManagerProvider;

  public GameAnalytics_Factory(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static GameAnalytics_Factory create(Provider<AnalyticsManager> analyticsManagerProvider) {
    return new GameAnalytics_Factory(analyticsManagerProvider);
  }

  @Override
  public GameAnalytics get() {
    // The provider is called before the constructor, so any failure in obtaining the
    // AnalyticsManager surfaces here and no GameAnalytics is created.
    return newInstance(analyticsManagerProvider.get());
  }

  // Usable directly with an existing manager, bypassing the provider.
  public static GameAnalytics newInstance(AnalyticsManager analyticsManager) {
    return new GameAnalytics(analyticsManager);
  }
}
