/*
 * Dagger factory that builds a NetworkMonitor from the application Context, as the qualifier
 * metadata records.
 */
package com.dratera.biubiuclubchat.network;

import app.config.NetworkMonitor;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkMonitor_Factory implements Factory<NetworkMonitor> {
  private Provider contextProvider;

  // Keeps the provider unresolved, so the Context is obtained only when get runs.
  public NetworkMonitor_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkMonitor get() {
    // Casts the raw provider's value to Context, so a provider of another type throws
    // ClassCastException here. A new monitor is built on each call.
    return newInstance((Context) contextProvider.get());
  }

  public static NetworkMonitor_Factory create(Provider contextProvider) {
    return new NetworkMonitor_Factory(contextProvider);
  }

  public static NetworkMonitor newInstance(Context context) {
    return new NetworkMonitor(context);
  }
}
