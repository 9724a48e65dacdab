/*
 * Dagger Factory for NetworkAvailabilityInterceptor that holds a Provider of NetworkMonitor. On
 * each get() it resolves a monitor and passes it to newInstance, which calls the interceptor's
 * constructor with that monitor.
 */
package com.dratera.biubiuclubchat.network.interceptor;

import app.config.NetworkMonitor;

import app.network.interceptor.NetworkAvailabilityInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkAvailabilityInterceptor_Factory implements Factory<NetworkAvailabilityInterceptor> {
  /**
   * Resolved again on every get(); the factory keeps no monitor instance between calls.
   */
  private Provider<NetworkMonitor> errorInterceptorProvider;

  public NetworkAvailabilityInterceptor_Factory(Provider<NetworkMonitor> errorInterceptorProvider) {
    this.errorInterceptorProvider = errorInterceptorProvider;
  }

  @Override
  public NetworkAvailabilityInterceptor get() {
    return newInstance(errorInterceptorProvider.get());
  }

  public static NetworkAvailabilityInterceptor newInstance(NetworkMonitor errorInterceptor) {
    return new NetworkAvailabilityInterceptor(errorInterceptor);
  }
}
