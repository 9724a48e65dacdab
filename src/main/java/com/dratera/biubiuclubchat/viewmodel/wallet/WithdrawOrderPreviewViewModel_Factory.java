/*
 * Builds WithdrawPreviewViewModel instances for Dagger from one UserWalletRepository provider. The
 * provider is set only by the public constructor. Each get() resolves it and passes the repository
 * to newInstance, which returns a newly constructed view model.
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
public final class WithdrawOrderPreviewViewModel_Factory implements Factory<WithdrawPreviewViewModel> {
  private Provider<UserWalletRepository> walletRepositoryProvider;

  public WithdrawOrderPreviewViewModel_Factory(
      Provider<UserWalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public WithdrawPreviewViewModel get() {
    return newInstance(walletRepositoryProvider.get());
  }

  public static WithdrawPreviewViewModel newInstance(UserWalletRepository walletRepository) {
    return new WithdrawPreviewViewModel(walletRepository);
  }
}
