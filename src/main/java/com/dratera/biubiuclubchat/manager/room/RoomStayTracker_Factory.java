/*
 * Produces RoomStayTracker objects from an AdMilestoneTracker, an AnalyticsManager, the
 * RoomStateManager, an application Context and an application coroutine scope. Each get() resolves
 * the five providers in that order and passes them positionally to the RoomStayTracker
 * constructor. The factory caches nothing, and the Singleton scope in its metadata is not applied
 * inside this class.
 */
package com.dratera.biubiuclubchat.manager.room;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.dratera.biubiuclubchat.storage.AdMilestoneTracker;

import app.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Two qualifiers are recorded: Hilt's ApplicationContext and ApplicationIoScope. Context and
 * CoroutineScope are the only dependencies of types that such qualifiers fit, so the component
 * must bind those two types under those qualifiers.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.dratera.biubiuclubchat.di.ApplicationIoScope"
})
@DaggerGenerated
public final class RoomStayTracker_Factory implements Factory<RoomStayTracker> {
  // Named storeProvider but typed AdMilestoneTracker; it becomes the tracker's first constructor
  // argument.
  private final Provider<AdMilestoneTracker> storeProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RoomStateManager> stateManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public RoomStayTracker_Factory(Provider<AdMilestoneTracker> storeProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RoomStateManager> stateManagerProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.storeProvider = storeProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RoomStayTracker get() {
    // Provider calls run left to right, and an exception in any of them means no tracker is built.
    return newInstance(storeProvider.get(), analyticsManagerProvider.get(), stateManagerProvider.get(), contextProvider.get(), scopeProvider.get());
  }

  public static RoomStayTracker_Factory create(Provider<AdMilestoneTracker> storeProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RoomStateManager> stateManagerProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new RoomStayTracker_Factory(storeProvider, analyticsManagerProvider, stateManagerProvider, contextProvider, scopeProvider);
  }

  // Builds from already-resolved instances. The parameter order has to match the RoomStayTracker
  // constructor.
  public static RoomStayTracker newInstance(AdMilestoneTracker store,
      AnalyticsManager analyticsManager, RoomStateManager stateManager, Context context,
      CoroutineScope scope) {
    return new RoomStayTracker(store, analyticsManager, stateManager, context, scope);
  }
}
