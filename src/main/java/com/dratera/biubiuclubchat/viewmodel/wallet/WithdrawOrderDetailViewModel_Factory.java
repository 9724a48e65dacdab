/*
 * Builds OrderDetailViewModel instances for Dagger from one UserWalletRepository provider. The
 * provider is set only through the public constructor. get() resolves the provider and passes the
 * repository to newInstance, which constructs a new view model each time.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WithdrawOrderDetailViewModel_Factory implements Factory<OrderDetailViewModel> {
  private Provider<UserWalletRepository> walletRepositoryProvider;

  public WithdrawOrderDetailViewModel_Factory(
      Provider<UserWalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public OrderDetailViewModel get() {
    return newInstance(walletRepositoryProvider.get());
  }

  public static OrderDetailViewModel newInstance(UserWalletRepository walletRepository) {
    return new OrderDetailViewModel(walletRepository);
  }
}
