/*
 * Builds InvitationApiService instances for Dagger: get() fetches a ServiceCache and hands it to
 * NetworkModule.INSTANCE.provideInvitationApiService through the static helper, which turns a null
 * result into a NullPointerException. The factory keeps only its provider, so each get() asks the
 * module afresh; the singleton scope is metadata for the component.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.InvitationApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideInvitationApiServiceFactory implements Factory<InvitationApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideInvitationApiServiceFactory(
      Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public InvitationApiService get() {
    return provideInvitationApiService(factoryProvider.get());
  }

  public static NetworkModule_ProvideInvitationApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideInvitationApiServiceFactory(factoryProvider);
  }

  public static InvitationApiService provideInvitationApiService(ServiceCache serviceCache) {
    // The module call runs before the null check, so a failure surfaces only after the module has
    // done its work.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideInvitationApiService(serviceCache));
  }
}
