/*
 * Supplies PaymentRepository objects for Dagger. The constructor stores a PaymentApiService
 * provider and an ApiCallExecutor provider. get() reads both and newInstance calls the repository
 * constructor with them in that order. create() is the static way to build the factory.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.PaymentApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PaymentRepository_Factory implements Factory<PaymentRepository> {
  private final Provider<PaymentApiService> paymentApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public PaymentRepository_Factory(Provider<PaymentApiService> paymentApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.paymentApiServiceProvider = paymentApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  /**
   * Both providers are read on each call and a new PaymentRepository is returned. Keeping a single
   * shared instance for the singleton scope recorded above is left to the code wrapping this
   * factory.
   */
  @Override
  public PaymentRepository get() {
    return newInstance(paymentApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static PaymentRepository_Factory create(
      Provider<PaymentApiService> paymentApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new PaymentRepository_Factory(paymentApiServiceProvider, apiCallExecutorProvider);
  }

  public static PaymentRepository newInstance(PaymentApiService paymentApiService,
      ApiCallExecutor apiCallExecutor) {
    return new PaymentRepository(paymentApiService, apiCallExecutor);
  }
}
