/*
 * Builds PurchaseSyncManager for Dagger from a BillingConnectionManager, BillingRepository,
 * PurchaseVerifier, PurchaseDao, UserWalletRepository, KinesisLogger and CoroutineScope. create
 * stores the seven providers, and get resolves them and passes them to newInstance, which calls
 * the PurchaseSyncManager constructor. GooglePayService_Factory takes a PurchaseSyncManager
 * provider and draws on the same BillingConnectionManager, BillingRepository, UserWalletRepository
 * and KinesisLogger bindings, so a change to any of these types touches both factories.
 */
package com.dratera.biubiuclubchat.manager;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.database.PurchaseDao;
import com.dratera.biubiuclubchat.repository.BillingRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * PurchaseSyncManager is built with the ApplicationMainScope CoroutineScope binding. The listed qualifier
 * must stay bound, or injection fails.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationMainScope")
@DaggerGenerated
public final class PurchaseSyncManager_Factory implements Factory<PurchaseSyncManager> {
  private final Provider<BillingConnectionManager> billingConnectionManagerProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  /**
   * Supplies the PurchaseVerifier; GooglePayService_Factory does not take this dependency
   * directly.
   */
  private final Provider<PurchaseVerifier> purchaseVerifierProvider;

  /**
   * Supplies the PurchaseDao from the database package; among the factories here, only this one
   * depends on it.
   */
  private final Provider<PurchaseDao> purchaseDaoProvider;

  /**
   * Provider of UserWalletRepository under the name userRepositoryProvider, matching the field of
   * the same name in GooglePayService_Factory.
   */
  private final Provider<UserWalletRepository> userRepositoryProvider;

  /**
   * Supplies the KinesisLogger, which KinesisLogManager_Factory builds on the ApplicationIoScope
   * scope.
   */
  private final Provider<KinesisLogger> logManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public PurchaseSyncManager_Factory(
      Provider<BillingConnectionManager> billingConnectionManagerProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<PurchaseVerifier> purchaseVerifierProvider,
      Provider<PurchaseDao> purchaseDaoProvider,
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<KinesisLogger> logManagerProvider, Provider<CoroutineScope> scopeProvider) {
    this.billingConnectionManagerProvider = billingConnectionManagerProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.purchaseVerifierProvider = purchaseVerifierProvider;
    this.purchaseDaoProvider = purchaseDaoProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.logManagerProvider = logManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PurchaseSyncManager get() {
    // Java evaluates the arguments left to right, so the connection manager is obtained first and
    // the CoroutineScope scope last. A new PurchaseSyncManager is built each time.
    return newInstance(billingConnectionManagerProvider.get(), billingRepositoryProvider.get(), purchaseVerifierProvider.get(), purchaseDaoProvider.get(), userRepositoryProvider.get(), logManagerProvider.get(), scopeProvider.get());
  }

  /**
   * Keeps the providers only; no dependency is resolved until get.
   */
  public static PurchaseSyncManager_Factory create(
      Provider<BillingConnectionManager> billingConnectionManagerProvider,
      Provider<BillingRepository> billingRepositoryProvider,
      Provider<PurchaseVerifier> purchaseVerifierProvider,
      Provider<PurchaseDao> purchaseDaoProvider,
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<KinesisLogger> logManagerProvider, Provider<CoroutineScope> scopeProvider) {
    return new PurchaseSyncManager_Factory(billingConnectionManagerProvider, billingRepositoryProvider, purchaseVerifierProvider, purchaseDaoProvider, userRepositoryProvider, logManagerProvider, scopeProvider);
  }

  /**
   * Builds from ready instances and bypasses Dagger, so the caller must supply the CoroutineScope
   * that the ApplicationMainScope binding would otherwise give.
   */
  public static PurchaseSyncManager newInstance(
      BillingConnectionManager billingConnectionManager, BillingRepository billingRepository,
      PurchaseVerifier purchaseVerifier, PurchaseDao purchaseDao,
      UserWalletRepository userRepository, KinesisLogger logManager, CoroutineScope scope) {
    return new PurchaseSyncManager(billingConnectionManager, billingRepository, purchaseVerifier, purchaseDao, userRepository, logManager, scope);
  }
}
