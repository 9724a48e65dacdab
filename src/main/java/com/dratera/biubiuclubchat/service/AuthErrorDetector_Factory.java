/*
 * Builds StsTokenChecker objects for Dagger: get pulls a StsTokenManager and a ServerClock from
 * the two stored providers and hands them to newInstance, which calls the constructor. The factory
 * keeps no built instance, so each get call asks both providers again and yields a new
 * StsTokenChecker.
 */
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

  public AuthErrorDetector_Factory(Provider accountManagerProvider,
      Provider sessionManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static AuthErrorDetector_Factory create(Provider accountManagerProvider,
      Provider sessionManagerProvider) {
    return new AuthErrorDetector_Factory(accountManagerProvider, sessionManagerProvider);
  }

  @Override
  public StsTokenChecker get() {
    // The providers are raw, so each result is cast to the constructor's parameter type; a
    // provider wired to another type throws ClassCastException here.
    return newInstance((StsTokenManager) accountManagerProvider.get(), (ServerClock) sessionManagerProvider.get());
  }

  public static StsTokenChecker newInstance(StsTokenManager accountManager, ServerClock sessionManager) {
    return new StsTokenChecker(accountManager, sessionManager);
  }
}
