/*
 * Creates UserProfileViewModel instances for Dagger from eight providers: wallet, visitor
 * analytics, agent and discover repositories, an AnalyticsManager, a CoroutineScope, a
 * SavedStateHandle and a UiEventManager. The constructor and create only store the providers. get
 * resolves all eight at call time, in constructor order, and passes them to newInstance, so every
 * get builds a new view model. The factory is named after UserViewModel, but the type it returns
 * is UserProfileViewModel.
 */
package com.dratera.biubiuclubchat.viewmodel.user;

import androidx.lifecycle.SavedStateHandle;

import app.analytics.AnalyticsManager;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AgentRepository;
import com.dratera.biubiuclubchat.repository.DiscoverRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;
import com.dratera.biubiuclubchat.repository.VisitorAnalyticsRepository;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata records ApplicationIoScope, the qualifier used on one of the injected
 * dependencies, so the binding graph must offer a matching qualified binding.
 */
@DaggerGenerated
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@ScopeMetadata
public final class UserViewModel_Factory implements Factory<UserProfileViewModel> {
  private Provider<UserWalletRepository> userRepositoryProvider;

  private Provider<VisitorAnalyticsRepository> userSettingsRepositoryProvider;

  private Provider<AnalyticsManager> sessionStoreProvider;

  private Provider<AgentRepository> userFollowRepositoryProvider;

  private Provider<DiscoverRepository> userStatsRepositoryProvider;

  /**
   * Despite the field name, this provider yields a CoroutineScope, which is passed to the view
   * model as the sixth argument.
   */
  private Provider<CoroutineScope> imageLoaderProvider;

  /**
   * The SavedStateHandle is resolved inside get like the others, so each view model receives
   * whatever handle the provider returns at that moment.
   */
  private Provider<SavedStateHandle> savedStateHandleProvider;

  private Provider<UiEventManager> userManagerProvider;

  public UserViewModel_Factory(Provider<UserWalletRepository> userRepositoryProvider,
      Provider<VisitorAnalyticsRepository> userSettingsRepositoryProvider,
      Provider<AnalyticsManager> sessionStoreProvider,
      Provider<AgentRepository> userFollowRepositoryProvider,
      Provider<DiscoverRepository> userStatsRepositoryProvider,
      Provider<CoroutineScope> imageLoaderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UiEventManager> userManagerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.userFollowRepositoryProvider = userFollowRepositoryProvider;
    this.userStatsRepositoryProvider = userStatsRepositoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static UserViewModel_Factory create(
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<VisitorAnalyticsRepository> userSettingsRepositoryProvider,
      Provider<AnalyticsManager> sessionStoreProvider,
      Provider<AgentRepository> userFollowRepositoryProvider,
      Provider<DiscoverRepository> userStatsRepositoryProvider,
      Provider<CoroutineScope> imageLoaderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UiEventManager> userManagerProvider) {
    return new UserViewModel_Factory(userRepositoryProvider, userSettingsRepositoryProvider, sessionStoreProvider, userFollowRepositoryProvider, userStatsRepositoryProvider, imageLoaderProvider, savedStateHandleProvider, userManagerProvider);
  }

  @Override
  public UserProfileViewModel get() {
    // Providers are called left to right, so if one throws, the rest are not called and no view
    // model is created.
    return newInstance(userRepositoryProvider.get(), userSettingsRepositoryProvider.get(), sessionStoreProvider.get(), userFollowRepositoryProvider.get(), userStatsRepositoryProvider.get(), imageLoaderProvider.get(), savedStateHandleProvider.get(), userManagerProvider.get());
  }

  public static UserProfileViewModel newInstance(UserWalletRepository userRepository,
      VisitorAnalyticsRepository userSettingsRepository, AnalyticsManager sessionStore,
      AgentRepository userFollowRepository, DiscoverRepository userStatsRepository,
      CoroutineScope imageLoader, SavedStateHandle savedStateHandle, UiEventManager userManager) {
    // newInstance lets a caller build the view model from dependencies it already holds; the eight
    // arguments must follow the constructor's order.
    return new UserProfileViewModel(userRepository, userSettingsRepository, sessionStore, userFollowRepository, userStatsRepository, imageLoader, savedStateHandle, userManager);
  }
}
