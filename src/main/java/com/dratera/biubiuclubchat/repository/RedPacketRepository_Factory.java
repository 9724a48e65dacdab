/*
 * Supplies RedPacketRepository objects for Dagger. The constructor keeps a RedPacketApiService
 * provider and an ApiCallExecutor provider. get() reads both and builds the repository through
 * newInstance, and create() is the static way to make the factory. newInstance can also build a
 * repository directly when both services are already in hand.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.RedPacketApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RedPacketRepository_Factory implements Factory<RedPacketRepository> {
  private final Provider<RedPacketApiService> redPacketApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public RedPacketRepository_Factory(
      Provider<RedPacketApiService> redPacketApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.redPacketApiServiceProvider = redPacketApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  /**
   * A new RedPacketRepository is created per call. The singleton scope recorded above is not
   * applied in this method.
   */
  @Override
  public RedPacketRepository get() {
    return newInstance(redPacketApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static RedPacketRepository_Factory create(
      Provider<RedPacketApiService> redPacketApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new RedPacketRepository_Factory(redPacketApiServiceProvider, apiCallExecutorProvider);
  }

  public static RedPacketRepository newInstance(RedPacketApiService redPacketApiService,
      ApiCallExecutor apiCallExecutor) {
    return new RedPacketRepository(redPacketApiService, apiCallExecutor);
  }
}
