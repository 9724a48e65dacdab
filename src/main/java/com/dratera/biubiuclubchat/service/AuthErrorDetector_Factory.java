package com.dratera.biubiuclubchat.service;

import app.upload.StsTokenChecker;

import com.dratera.biubiuclubchat.manager.ServerClock;
import com.dratera.biubiuclubchat.manager.StsTokenManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AuthErrorDetector_Factory implements Factory<StsTokenChecker> {
  private Provider accountManagerProvider;

  private Provider sessionManagerProvider;

  @Override
  public StsTokenChecker get() {
    // The providers are raw, so each value is cast. A provider of the wrong type fails here with
    // ClassCastException.
    return newInstance((StsTokenManager) accountManagerProvider.get(), (ServerClock) sessionManagerProvider.get());
  }

  public static StsTokenChecker newInstance(StsTokenManager accountManager, ServerClock sessionManager) {
    return new StsTokenChecker(accountManager, sessionManager);
  }
}
