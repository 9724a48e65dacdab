/*
 * Supplies RoomEnterTracker objects for Dagger by resolving an AdMilestoneTracker, an
 * AnalyticsManager and an Android Context and passing them to the RoomEnterTracker constructor.
 * Each get() builds a new tracker. The metadata records the javax.inject.Singleton scope and
 * Hilt's ApplicationContext qualifier, so the Context dependency is the qualified application
 * context.
 */
package com.dratera.biubiuclubchat.manager.room;

import android.content.Context;

import app.analytics.AnalyticsManager;

import com.dratera.biubiuclubchat.storage.AdMilestoneTracker;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RoomEnterMilestoneTracker_Factory implements Factory<RoomEnterTracker> {
  private final Provider<AdMilestoneTracker> storeProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Only the provider is held, and the Context itself is fetched per get() call, so the factory
   * keeps no direct reference to a Context object.
   */
  private final Provider<Context> contextProvider;

  public RoomEnterMilestoneTracker_Factory(Provider<AdMilestoneTracker> storeProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<Context> contextProvider) {
    this.storeProvider = storeProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RoomEnterTracker get() {
    return newInstance(storeProvider.get(), analyticsManagerProvider.get(), contextProvider.get());
  }

  public static RoomEnterMilestoneTracker_Factory create(Provider<AdMilestoneTracker> storeProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<Context> contextProvider) {
    return new RoomEnterMilestoneTracker_Factory(storeProvider, analyticsManagerProvider, contextProvider);
  }

  public static RoomEnterTracker newInstance(AdMilestoneTracker store,
      AnalyticsManager analyticsManager, Context context) {
    return new RoomEnterTracker(store, analyticsManager, context);
  }
}
