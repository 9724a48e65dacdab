/*
 * Supplies ShareManager objects built from the Application, a UiEventManager, an AnalyticsManager
 * and a coroutine scope. get() draws one value from each of the four providers in field order and
 * passes them to newInstance, which calls the ShareManager constructor in that same order. create
 * is a static wrapper around the constructor, and no instance is kept between calls.
 */
package com.dratera.biubiuclubchat.manager;

import app.analytics.AnalyticsManager;
import kotlinx.coroutines.CoroutineScope;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationMainScope")
@DaggerGenerated
public final class ShareManager_Factory implements Factory<ShareManager> {
  private final Provider<Application> applicationProvider;

  /**
   * Provides the UiEventManager that goes in as the second ShareManager argument.
   */
  private final Provider<UiEventManager> globalManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public ShareManager_Factory(Provider<Application> applicationProvider,
      Provider<UiEventManager> globalManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.applicationProvider = applicationProvider;
    this.globalManagerProvider = globalManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ShareManager get() {
    // Arguments are evaluated left to right, so a provider that throws aborts the call before any
    // later provider runs.
    return newInstance(applicationProvider.get(), globalManagerProvider.get(), analyticsManagerProvider.get(), scopeProvider.get());
  }

  public static ShareManager_Factory create(Provider<Application> applicationProvider,
      Provider<UiEventManager> globalManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ShareManager_Factory(applicationProvider, globalManagerProvider, analyticsManagerProvider, scopeProvider);
  }

  public static ShareManager newInstance(Application application,
      UiEventManager uiEventManager, AnalyticsManager analyticsManager, CoroutineScope scope) {
    return new ShareManager(application, uiEventManager, analyticsManager, scope);
  }
}
