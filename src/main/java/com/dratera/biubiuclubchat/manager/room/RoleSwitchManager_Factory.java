/*
 * Supplies RoleSwitchManager objects for Dagger from two dependencies, an RtcEventRouter and a
 * CoroutineScope, passed in that order to the constructor. Every get() constructs a new manager.
 * The metadata records the javax.inject.Singleton scope and the ApplicationIoScope qualifier among
 * the dependencies.
 */
package com.dratera.biubiuclubchat.manager.room;

import app.rtc.RtcEventRouter;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
public final class RoleSwitchManager_Factory implements Factory<RoleSwitchManager> {
  private final Provider<RtcEventRouter> rtcCallbackRouterProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public RoleSwitchManager_Factory(Provider<RtcEventRouter> rtcCallbackRouterProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.rtcCallbackRouterProvider = rtcCallbackRouterProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RoleSwitchManager get() {
    // Both providers are resolved at call time, so the router and scope are whatever the providers
    // return when get() runs.
    return newInstance(rtcCallbackRouterProvider.get(), scopeProvider.get());
  }

  public static RoleSwitchManager_Factory create(Provider<RtcEventRouter> rtcCallbackRouterProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new RoleSwitchManager_Factory(rtcCallbackRouterProvider, scopeProvider);
  }

  public static RoleSwitchManager newInstance(RtcEventRouter rtcCallbackRouter,
      CoroutineScope scope) {
    return new RoleSwitchManager(rtcCallbackRouter, scope);
  }
}
