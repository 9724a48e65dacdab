/*
 * Builds InviteCodeManager for Dagger from the application Context and the AnalyticsManager.
 * create keeps both providers, and get resolves them, Context first, then hands them to
 * newInstance, which calls the InviteCodeManager constructor. The ApplicationContext qualifier in
 * the metadata belongs to the Context argument, and AnalyticsManager is unqualified.
 */
package com.dratera.biubiuclubchat.manager;

import android.content.Context;

import app.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class InviteCodeManager_Factory implements Factory<InviteCodeManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public InviteCodeManager_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.contextProvider = contextProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public InviteCodeManager get() {
    return newInstance(contextProvider.get(), analyticsManagerProvider.get());
  }

  public static InviteCodeManager_Factory create(Provider<Context> contextProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new InviteCodeManager_Factory(contextProvider, analyticsManagerProvider);
  }

  /**
   * Builds an InviteCodeManager from given instances without any provider lookups, passing the
   * arguments to the constructor in the same order.
   */
  public static InviteCodeManager newInstance(Context context, AnalyticsManager analyticsManager) {
    return new InviteCodeManager(context, analyticsManager);
  }
}
