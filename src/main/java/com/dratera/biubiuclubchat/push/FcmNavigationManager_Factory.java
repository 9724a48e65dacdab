/*
 * Dagger Factory that creates an FcmClickHandler from a Context, with the qualifier metadata
 * marking that Context as the Hilt application context. get() resolves the Context from its
 * provider and passes it to newInstance, and create() is a static shortcut for the constructor.
 */
package com.dratera.biubiuclubchat.push;

import app.push.FcmClickHandler;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FcmNavigationManager_Factory implements Factory<FcmClickHandler> {
  private Provider<Context> contextProvider;

  public FcmNavigationManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FcmClickHandler get() {
    // No instance is cached here, so each call builds another handler.
    return newInstance(contextProvider.get());
  }

  public static FcmNavigationManager_Factory create(Provider<Context> contextProvider) {
    return new FcmNavigationManager_Factory(contextProvider);
  }

  public static FcmClickHandler newInstance(Context context) {
    return new FcmClickHandler(context);
  }
}
