/*
 * Builds WithdrawRecordViewModel instances for Dagger from a single UserWalletRepository provider.
 * The provider is stored by the constructor or by create(), which only forwards to it. get()
 * resolves the provider and passes the repository to newInstance.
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
public final class WithdrawRecordViewModel_Factory implements Factory<WithdrawRecordViewModel> {
  private Provider<UserWalletRepository> walletRepositoryProvider;

  public WithdrawRecordViewModel_Factory(
      Provider<UserWalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  public static WithdrawRecordViewModel_Factory create(
      Provider<UserWalletRepository> walletRepositoryProvider) {
    return new WithdrawRecordViewModel_Factory(walletRepositoryProvider);
  }

  @Override
  public WithdrawRecordViewModel get() {
    // Each call returns a new WithdrawRecordViewModel. Whether the repository is shared between
    // calls depends on how its provider is bound.
    return newInstance(walletRepositoryProvider.get());
  }

  public static WithdrawRecordViewModel newInstance(UserWalletRepository walletRepository) {
    return new WithdrawRecordViewModel(walletRepository);
  }
}
