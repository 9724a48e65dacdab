/*
 * Builds TransferUtilityProvider objects from an application Context and a ServerClock. get
 * resolves both stored providers on every call and hands the results to newInstance, so each call
 * yields a new TransferUtilityProvider; the factory itself caches nothing.
 */
package com.dratera.biubiuclubchat.service;

import android.content.Context;

import app.upload.TransferUtilityProvider;

import com.dratera.biubiuclubchat.manager.ServerClock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TransferUtilityFactory_Factory implements Factory<TransferUtilityProvider> {
  private Provider contextProvider;

  private Provider sessionManagerProvider;

  public TransferUtilityFactory_Factory(Provider contextProvider, Provider sessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Same as calling the constructor with the two providers in the same order.
   */
  public static TransferUtilityFactory_Factory create(Provider contextProvider,
      Provider sessionManagerProvider) {
    return new TransferUtilityFactory_Factory(contextProvider, sessionManagerProvider);
  }

  @Override
  public TransferUtilityProvider get() {
    // Context comes first, then ServerClock, matching the constructor; the raw providers are cast,
    // so a miswired binding fails here with ClassCastException.
    return newInstance((Context) contextProvider.get(), (ServerClock) sessionManagerProvider.get());
  }

  public static TransferUtilityProvider newInstance(Context context, ServerClock sessionManager) {
    return new TransferUtilityProvider(context, sessionManager);
  }
}
