/*
 * Dagger factory for H5TicketResolver. create() wraps an AuthRepository provider, and get()
 * resolves that provider and builds the resolver through newInstance.
 */
package com.dratera.biubiuclubchat.utils;

import com.dratera.biubiuclubchat.repository.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope here is only metadata. get() builds a new resolver on every call, so sharing
 * a single instance relies on the component caching this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TicketResolver_Factory implements Factory<H5TicketResolver> {
  private final Provider<AuthRepository> authRepositoryProvider;

  public TicketResolver_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public H5TicketResolver get() {
    return newInstance(authRepositoryProvider.get());
  }

  public static TicketResolver_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new TicketResolver_Factory(authRepositoryProvider);
  }

  public static H5TicketResolver newInstance(AuthRepository authRepository) {
    return new H5TicketResolver(authRepository);
  }
}
