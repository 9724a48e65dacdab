/*
 * Dagger Factory that builds a PushTokenStore around the application Context named in its
 * qualifier metadata. create() or the constructor stores the Context provider, and every get()
 * resolves a Context and hands it to newInstance, which calls the PushTokenStore constructor.
 */
package com.dratera.biubiuclubchat.push;

import app.push.PushTokenStore;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FcmTokenStore_Factory implements Factory<PushTokenStore> {
  private Provider<Context> contextProvider;

  public FcmTokenStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PushTokenStore get() {
    // Returns a new store each time rather than a shared one.
    return newInstance(contextProvider.get());
  }

  public static FcmTokenStore_Factory create(Provider<Context> contextProvider) {
    return new FcmTokenStore_Factory(contextProvider);
  }

  public static PushTokenStore newInstance(Context context) {
    return new PushTokenStore(context);
  }
}
