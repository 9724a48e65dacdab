/*
 * Builds UserViewModel objects for Dagger from five providers: a UserWalletRepository, an
 * AuthRepository, an UploadManager, a UiEventManager and an AnalyticsManager. The constructor and
 * create only store the providers. get resolves all five in that order at call time and passes
 * them to newInstance, so each get yields a new UserViewModel. The factory's name refers to
 * EditUserViewModel, but the type it produces is UserViewModel.
 */
package com.dratera.biubiuclubchat.viewmodel.user;

import app.analytics.AnalyticsManager;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.UploadManager;
import com.dratera.biubiuclubchat.repository.AuthRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EditUserViewModel_Factory implements Factory<UserViewModel> {
  /**
   * The fields hold providers, not instances, so no dependency is created until get runs.
   */
  private Provider<UserWalletRepository> userRepositoryProvider;

  private Provider<AuthRepository> userProfileRepositoryProvider;

  private Provider<UploadManager> profileUpdaterProvider;

  private Provider<UiEventManager> userManagerProvider;

  private Provider<AnalyticsManager> sessionStoreProvider;

  public EditUserViewModel_Factory(Provider<UserWalletRepository> userRepositoryProvider,
      Provider<AuthRepository> userProfileRepositoryProvider,
      Provider<UploadManager> profileUpdaterProvider, Provider<UiEventManager> userManagerProvider,
      Provider<AnalyticsManager> sessionStoreProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.profileUpdaterProvider = profileUpdaterProvider;
    this.userManagerProvider = userManagerProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  /**
   * create forwards its five providers unchanged to the constructor, in the same parameter order.
   */
  public static EditUserViewModel_Factory create(
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<AuthRepository> userProfileRepositoryProvider,
      Provider<UploadManager> profileUpdaterProvider, Provider<UiEventManager> userManagerProvider,
      Provider<AnalyticsManager> sessionStoreProvider) {
    return new EditUserViewModel_Factory(userRepositoryProvider, userProfileRepositoryProvider, profileUpdaterProvider, userManagerProvider, sessionStoreProvider);
  }

  @Override
  public UserViewModel get() {
    // Each provider is queried on every get, so whether view models share these repositories or
    // managers depends on how their bindings are scoped, not on this factory.
    return newInstance(userRepositoryProvider.get(), userProfileRepositoryProvider.get(), profileUpdaterProvider.get(), userManagerProvider.get(), sessionStoreProvider.get());
  }

  public static UserViewModel newInstance(UserWalletRepository userRepository,
      AuthRepository userProfileRepository, UploadManager profileUpdater, UiEventManager userManager,
      AnalyticsManager sessionStore) {
    return new UserViewModel(userRepository, userProfileRepository, profileUpdater, userManager, sessionStore);
  }
}
