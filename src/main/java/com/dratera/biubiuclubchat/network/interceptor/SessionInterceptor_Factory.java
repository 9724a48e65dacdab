/*
 * Dagger Factory for SessionGateInterceptor, whose scope metadata names Singleton. The interceptor
 * receives the logout provider itself rather than a resolved value, so whatever that provider
 * supplies is obtained only when the interceptor asks for it.
 */
package com.dratera.biubiuclubchat.network.interceptor;

import app.network.interceptor.SessionGateInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SessionInterceptor_Factory implements Factory<SessionGateInterceptor> {
  private Provider logoutProvider;

  public SessionInterceptor_Factory(Provider logoutProvider) {
    this.logoutProvider = logoutProvider;
  }

  @Override
  public SessionGateInterceptor get() {
    // Passing the provider unresolved means get() does not build the logout dependency while it
    // creates the interceptor.
    return newInstance(logoutProvider);
  }

  public static SessionGateInterceptor newInstance(javax.inject.Provider logout) {
    return new SessionGateInterceptor(logout);
  }
}
