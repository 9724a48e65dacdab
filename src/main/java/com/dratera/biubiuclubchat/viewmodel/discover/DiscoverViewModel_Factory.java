/*
 * Constructs DiscoverViewModel from four providers: DiscoverRepository,
 * VisitorAnalyticsRepository, UiEventManager and AnalyticsManager. The constructor stores the
 * providers untouched, and get() resolves all four and forwards them to newInstance. newInstance
 * returns a new object on every call and can be used directly by callers that already hold the
 * dependencies.
 */
package com.dratera.biubiuclubchat.viewmodel.discover;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.DiscoverRepository;
import com.dratera.biubiuclubchat.repository.VisitorAnalyticsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.discover2.DiscoverViewModel;

import app.analytics.AnalyticsManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DiscoverViewModel_Factory implements Factory<DiscoverViewModel> {
  private final Provider<DiscoverRepository> repositoryProvider;

  private final Provider<VisitorAnalyticsRepository> dataProvider;

  private final Provider<UiEventManager> managerProvider;

  /**
   * Supplies the AnalyticsManager given as the fourth constructor argument.
   */
  private final Provider<AnalyticsManager> resourceProvider;

  public DiscoverViewModel_Factory(Provider<DiscoverRepository> repositoryProvider,
      Provider<VisitorAnalyticsRepository> dataProvider, Provider<UiEventManager> managerProvider,
      Provider<AnalyticsManager> resourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.dataProvider = dataProvider;
    this.managerProvider = managerProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public DiscoverViewModel get() {
    // Providers are resolved left to right, so if the repository provider throws, the later ones
    // are never asked.
    return newInstance(repositoryProvider.get(), dataProvider.get(), managerProvider.get(), resourceProvider.get());
  }

  public static DiscoverViewModel newInstance(DiscoverRepository repository,
      VisitorAnalyticsRepository data, UiEventManager manager, AnalyticsManager resource) {
    return new DiscoverViewModel(repository, data, manager, resource);
  }
}
