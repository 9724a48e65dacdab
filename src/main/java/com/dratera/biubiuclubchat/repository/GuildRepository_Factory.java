/*
 * Supplies GuildRepository objects for Dagger. The constructor stores two providers, get() pulls
 * one GuildApiService and one ApiCallExecutor from them and passes both to newInstance, which
 * calls the repository constructor. create() is the static way to build the factory from those
 * providers.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.GuildApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GuildRepository_Factory implements Factory<GuildRepository> {
  private final Provider<GuildApiService> guildApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public GuildRepository_Factory(Provider<GuildApiService> guildApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.guildApiServiceProvider = guildApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  /**
   * The providers are read on every call and a new repository comes back each time. The singleton
   * scope recorded above is not applied here, so any caching must come from whatever wraps this
   * factory.
   */
  @Override
  public GuildRepository get() {
    return newInstance(guildApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static GuildRepository_Factory create(Provider<GuildApiService> guildApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new GuildRepository_Factory(guildApiServiceProvider, apiCallExecutorProvider);
  }

  public static GuildRepository newInstance(GuildApiService guildApiService,
      ApiCallExecutor apiCallExecutor) {
    return new GuildRepository(guildApiService, apiCallExecutor);
  }
}
