/*
 * Builds WalletHistoryViewModel instances for Dagger from a single UserWalletRepository provider.
 * The provider is held in a final field set by the constructor or by create(). get() resolves it
 * and passes the repository to newInstance.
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
public final class WalletHistoryViewModel_Factory implements Factory<WalletHistoryViewModel> {
  private final Provider<UserWalletRepository> walletRepositoryProvider;

  public WalletHistoryViewModel_Factory(Provider<UserWalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public WalletHistoryViewModel get() {
    // Every call constructs a new view model. The repository instance may or may not be shared
    // across calls, depending on how its provider is bound.
    return newInstance(walletRepositoryProvider.get());
  }

  public static WalletHistoryViewModel_Factory create(
      Provider<UserWalletRepository> walletRepositoryProvider) {
    return new WalletHistoryViewModel_Factory(walletRepositoryProvider);
  }

  public static WalletHistoryViewModel newInstance(UserWalletRepository walletRepository) {
    return new WalletHistoryViewModel(walletRepository);
  }
}
