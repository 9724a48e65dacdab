/*
 * Dagger Factory for BillingRepository, the only repository factory here that depends on a
 * BillingConnectionManager and a KinesisLogger instead of an API service and an ApiCallExecutor.
 * get() resolves the connection manager, then the logger, and hands both to newInstance. create()
 * and the constructor both just store the two providers.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.manager.BillingConnectionManager;
import com.dratera.biubiuclubchat.manager.KinesisLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BillingRepository_Factory implements Factory<BillingRepository> {
  private final Provider<BillingConnectionManager> billingManagerProvider;

  /**
   * Resolved again on every get(), just like the billing manager provider; neither value is
   * cached.
   */
  private final Provider<KinesisLogger> logManagerProvider;

  public BillingRepository_Factory(Provider<BillingConnectionManager> billingManagerProvider,
      Provider<KinesisLogger> logManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
    this.logManagerProvider = logManagerProvider;
  }

  @Override
  public BillingRepository get() {
    return newInstance(billingManagerProvider.get(), logManagerProvider.get());
  }

  public static BillingRepository_Factory create(
      Provider<BillingConnectionManager> billingManagerProvider,
      Provider<KinesisLogger> logManagerProvider) {
    return new BillingRepository_Factory(billingManagerProvider, logManagerProvider);
  }

  public static BillingRepository newInstance(BillingConnectionManager billingManager,
      KinesisLogger logManager) {
    return new BillingRepository(billingManager, logManager);
  }
}
