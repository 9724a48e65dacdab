/*
 * Builds DiscoverHistoryViewModel objects for dependency injection. Four providers are stored at
 * construction and resolved only when get() runs, which passes their results to the static
 * newInstance. Callers that already hold the dependencies can call newInstance directly. Each call
 * creates a fresh view model.
 */
package com.dratera.biubiuclubchat.viewmodel.discover;

import com.dratera.biubiuclubchat.manager.GlobalConfigManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.DiscoverRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.discover2.DiscoverHistoryViewModel;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DiscoverHistoryViewModel_Factory implements Factory<DiscoverHistoryViewModel> {
  private final Provider<DiscoverRepository> repositoryProvider;

  private final Provider<UserWalletRepository> dataProvider;

  private final Provider<UiEventManager> managerProvider;

  private final Provider<GlobalConfigManager> settingsProvider;

  /**
   * Only stores the providers and resolves nothing here, so a null provider surfaces later as a
   * NullPointerException in get().
   */
  public DiscoverHistoryViewModel_Factory(Provider<DiscoverRepository> repositoryProvider,
      Provider<UserWalletRepository> dataProvider, Provider<UiEventManager> managerProvider,
      Provider<GlobalConfigManager> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataProvider = dataProvider;
    this.managerProvider = managerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public DiscoverHistoryViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in field order:
    // repository, wallet repository, UI event manager, then global config.
    return newInstance(repositoryProvider.get(), dataProvider.get(), managerProvider.get(), settingsProvider.get());
  }

  public static DiscoverHistoryViewModel newInstance(DiscoverRepository repository,
      UserWalletRepository data, UiEventManager manager, GlobalConfigManager settings) {
    return new DiscoverHistoryViewModel(repository, data, manager, settings);
  }
}
