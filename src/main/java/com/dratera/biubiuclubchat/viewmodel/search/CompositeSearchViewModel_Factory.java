/*
 * Builds a SearchViewModel for Dagger from four stored providers, one for each constructor
 * argument. The constructor and create only keep the providers. Each get() calls every provider
 * once, casts the results and passes them to newInstance, so every call yields a new view model.
 * Callers that already hold the dependencies can call newInstance directly and skip the providers.
 */
package com.dratera.biubiuclubchat.viewmodel.search;

import app.analytics.AnalyticsManager;
import app.search.SearchViewModel;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager;
import com.dratera.biubiuclubchat.repository.IndexRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CompositeSearchViewModel_Factory implements Factory<SearchViewModel> {
  private Provider searchProvider;

  private Provider managerProvider;

  private Provider roomManagerProvider;

  private Provider searchParamsProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get().
   */
  public CompositeSearchViewModel_Factory(Provider searchProvider, Provider managerProvider,
      Provider roomManagerProvider, Provider searchParamsProvider) {
    this.searchProvider = searchProvider;
    this.managerProvider = managerProvider;
    this.roomManagerProvider = roomManagerProvider;
    this.searchParamsProvider = searchParamsProvider;
  }

  public static CompositeSearchViewModel_Factory create(Provider searchProvider,
      Provider managerProvider, Provider roomManagerProvider, Provider searchParamsProvider) {
    return new CompositeSearchViewModel_Factory(searchProvider, managerProvider, roomManagerProvider, searchParamsProvider);
  }

  public static SearchViewModel newInstance(IndexRepository paramSearchRepository,
      UiEventManager paramUiEventManager, RoomEntryManager paramRoomEntryManager,
      AnalyticsManager paramAnalyticsManager) {
    return new SearchViewModel(paramSearchRepository, paramUiEventManager, paramRoomEntryManager, paramAnalyticsManager);
  }

  @Override
  public SearchViewModel get() {
    // Providers are matched by position, not by name: searchProvider must yield an IndexRepository
    // and searchParamsProvider an AnalyticsManager, and a provider of any other type fails here
    // with ClassCastException.
    return newInstance((IndexRepository)this.searchProvider.get(), (UiEventManager)this.managerProvider.get(), (RoomEntryManager)this.roomManagerProvider.get(), (AnalyticsManager)this.searchParamsProvider.get());
  }
}
