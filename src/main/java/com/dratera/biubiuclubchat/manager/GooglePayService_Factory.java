/*
 * Builds GooglePayService for Dagger from seven dependencies, each held as a Provider and resolved
 * only when get runs. create wraps the providers in a factory. get pulls one instance from each
 * provider in constructor order and passes them to newInstance, which calls the GooglePayService
 * constructor. The Singleton scope named in the metadata is applied by the component that holds
 * this factory, so get itself builds a new service on every call.
 */
package com.dratera.biubiuclubchat.manager;

import app.analytics.AnalyticsManager;
import com.dratera.biubiuclubchat.repository.BillingRepository;
import com.dratera.biubiuclubchat.repository.PaymentRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GooglePayService_Factory implements Factory<GooglePayService> {
  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<BillingConnectionManager> billingConnectionManagerProvider;

  private final Provider<UserWalletRepository> userRepositoryProvider;

  private final Provider<KinesisLogger> logManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * PurchaseSyncManager_Factory builds PurchaseSyncManager from BillingConnectionManager,
   * BillingRepository, UserWalletRepository and KinesisLogger, so the same bindings reach
   * GooglePayService both directly and through this manager.
   */
  private final Provider<PurchaseSyncManager> purchaseSyncManagerProvider;

  public GooglePayService_Factory(Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<BillingConnectionManager> billingConnectionManagerProvider,
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<KinesisLogger> logManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PurchaseSyncManager> purchaseSyncManagerProvider) {
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.billingConnectionManagerProvider = billingConnectionManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.logManagerProvider = logManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.purchaseSyncManagerProvider = purchaseSyncManagerProvider;
  }

  @Override
  public GooglePayService get() {
    // Each provider's get runs once per call, left to right from paymentRepositoryProvider, and a
    // failure in any of them stops construction before the GooglePayService constructor runs.
    return newInstance(paymentRepositoryProvider.get(), billingRepositoryProvider.get(), billingConnectionManagerProvider.get(), userRepositoryProvider.get(), logManagerProvider.get(), analyticsManagerProvider.get(), purchaseSyncManagerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static GooglePayService_Factory create(
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<BillingConnectionManager> billingConnectionManagerProvider,
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<KinesisLogger> logManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PurchaseSyncManager> purchaseSyncManagerProvider) {
    return new GooglePayService_Factory(paymentRepositoryProvider, billingRepositoryProvider, billingConnectionManagerProvider, userRepositoryProvider, logManagerProvider, analyticsManagerProvider, purchaseSyncManagerProvider);
  }

  /**
   * Takes ready instances rather than providers, so a GooglePayService can be built without a
   * Dagger graph; the argument order must match the constructor.
   */
  public static GooglePayService newInstance(PaymentRepository paymentRepository,
      BillingRepository billingRepository, BillingConnectionManager billingConnectionManager,
      UserWalletRepository userRepository, KinesisLogger logManager,
      AnalyticsManager analyticsManager, PurchaseSyncManager purchaseSyncManager) {
    return new GooglePayService(paymentRepository, billingRepository, billingConnectionManager, userRepository, logManager, analyticsManager, purchaseSyncManager);
  }
}
