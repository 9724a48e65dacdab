/*
 * Constructs NobleViewModel from four providers: a noble repository, a UI event manager, an
 * analytics manager held in the field named useCaseProvider, and a user wallet repository.
 * create() and the constructor only store the providers, and nothing is resolved until get().
 * get() pulls one value from each provider and passes them to newInstance in the order the
 * NobleViewModel constructor takes them.
 */
package com.dratera.biubiuclubchat.viewmodel.noble;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;
import com.dratera.biubiuclubchat.repository.NobleRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.noble.viewmodel.NobleViewModel;

import app.analytics.AnalyticsManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NobleViewModel_Factory implements Factory<NobleViewModel> {
  private Provider<NobleRepository> repositoryProvider;

  private Provider<UiEventManager> managerProvider;

  /**
   * Despite the field name, this supplies an AnalyticsManager, which fills the third constructor
   * argument.
   */
  private Provider<AnalyticsManager> useCaseProvider;

  private Provider<UserWalletRepository> userRepositoryProvider;

  public NobleViewModel_Factory(Provider<NobleRepository> repositoryProvider,
      Provider<UiEventManager> managerProvider, Provider<AnalyticsManager> useCaseProvider,
      Provider<UserWalletRepository> userRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
    this.useCaseProvider = useCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static NobleViewModel_Factory create(Provider<NobleRepository> repositoryProvider,
      Provider<UiEventManager> managerProvider, Provider<AnalyticsManager> useCaseProvider,
      Provider<UserWalletRepository> userRepositoryProvider) {
    return new NobleViewModel_Factory(repositoryProvider, managerProvider, useCaseProvider, userRepositoryProvider);
  }

  @Override
  public NobleViewModel get() {
    // Takes one value per provider per call. newInstance always uses new, so two calls to get()
    // yield two distinct view models.
    return newInstance(repositoryProvider.get(), managerProvider.get(), useCaseProvider.get(), userRepositoryProvider.get());
  }

  public static NobleViewModel newInstance(NobleRepository repository, UiEventManager manager,
      AnalyticsManager useCase, UserWalletRepository userRepository) {
    return new NobleViewModel(repository, manager, useCase, userRepository);
  }
}
