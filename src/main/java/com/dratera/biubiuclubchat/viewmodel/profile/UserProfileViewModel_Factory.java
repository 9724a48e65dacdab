/*
 * Creates UserProfileViewModel from a single user wallet repository. get() resolves the provider
 * once per call, and newInstance passes the result to the constructor, producing a new view model
 * each time.
 */
package com.dratera.biubiuclubchat.viewmodel.profile;

import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserProfileViewModel_Factory implements Factory<UserProfileViewModel> {
  private Provider<UserWalletRepository> userRepositoryProvider;

  public UserProfileViewModel_Factory(Provider<UserWalletRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserProfileViewModel get() {
    // The provider is queried again on each call instead of being cached in this factory.
    return newInstance(userRepositoryProvider.get());
  }

  public static UserProfileViewModel newInstance(UserWalletRepository userRepository) {
    return new UserProfileViewModel(userRepository);
  }
}
