/*
 * Builds WalletViewModel3 instances for Dagger from providers of a PaymentRepository, a
 * UserWalletRepository, an UpgradeManager and an AnalyticsManager. The constructor and the static
 * create() both just store the four providers. get() resolves them all and delegates to
 * newInstance, which calls the WalletViewModel3 constructor with the values in the same order.
 * newInstance is public and static, so a caller holding actual dependencies can build the view
 * model without any providers.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

import app.analytics.AnalyticsManager;
import com.dratera.biubiuclubchat.manager.UpgradeManager;
import com.dratera.biubiuclubchat.repository.PaymentRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RechargeViewModel_Factory implements Factory<WalletViewModel3> {
  private Provider<PaymentRepository> repositoryProvider;

  private Provider<UserWalletRepository> walletRepositoryProvider;

  /**
   * Supplies the UpgradeManager that reaches the constructor third, under the parameter name
   * rechargeManager.
   */
  private Provider<UpgradeManager> rechargeManagerProvider;

  private Provider<AnalyticsManager> dispatcherProvider;

  public RechargeViewModel_Factory(Provider<PaymentRepository> repositoryProvider,
      Provider<UserWalletRepository> walletRepositoryProvider,
      Provider<UpgradeManager> rechargeManagerProvider,
      Provider<AnalyticsManager> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
    this.rechargeManagerProvider = rechargeManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static RechargeViewModel_Factory create(Provider<PaymentRepository> repositoryProvider,
      Provider<UserWalletRepository> walletRepositoryProvider,
      Provider<UpgradeManager> rechargeManagerProvider,
      Provider<AnalyticsManager> dispatcherProvider) {
    return new RechargeViewModel_Factory(repositoryProvider, walletRepositoryProvider, rechargeManagerProvider, dispatcherProvider);
  }

  @Override
  public WalletViewModel3 get() {
    // A fresh WalletViewModel3 is built per call. The four providers are resolved left to right,
    // and a failure in any one aborts construction before later providers are touched.
    return newInstance(repositoryProvider.get(), walletRepositoryProvider.get(), rechargeManagerProvider.get(), dispatcherProvider.get());
  }

  public static WalletViewModel3 newInstance(PaymentRepository repository,
      UserWalletRepository walletRepository, UpgradeManager rechargeManager,
      AnalyticsManager dispatcher) {
    return new WalletViewModel3(repository, walletRepository, rechargeManager, dispatcher);
  }
}
