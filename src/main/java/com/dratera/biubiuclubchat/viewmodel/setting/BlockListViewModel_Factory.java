/*
 * Builds a BlockListViewModel for Dagger from one stored provider of the UserWalletRepository.
 * create only wraps the provider, and each get() calls it once and constructs a new view model
 * through newInstance.
 */
package com.dratera.biubiuclubchat.viewmodel.setting;

import app.account.BlockListViewModel;

import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BlockListViewModel_Factory implements Factory<BlockListViewModel> {
  private Provider repositoryProvider;

  public BlockListViewModel_Factory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static BlockListViewModel_Factory create(Provider repositoryProvider) {
    return new BlockListViewModel_Factory(repositoryProvider);
  }

  public static BlockListViewModel newInstance(UserWalletRepository paramUserWalletRepository) {
    return new BlockListViewModel(paramUserWalletRepository);
  }

  @Override
  public BlockListViewModel get() {
    // The provider's value is cast to UserWalletRepository, so a provider bound to another type
    // fails here with ClassCastException.
    return newInstance((UserWalletRepository)this.repositoryProvider.get());
  }
}
