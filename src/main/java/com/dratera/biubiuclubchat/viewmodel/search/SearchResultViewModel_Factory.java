/*
 * Builds a SearchViewModel2 for Dagger from seven stored providers, one for each constructor
 * argument. The constructor and create only keep the providers. Each get() calls all seven once,
 * casts the results in argument order and passes them to newInstance, which constructs a new view
 * model. Callers that already hold the dependencies can use newInstance on its own.
 */
package com.dratera.biubiuclubchat.viewmodel.search;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.analytics.AnalyticsManager;
import app.search.SearchViewModel2;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.SearchRepository;
import com.dratera.biubiuclubchat.repository.StreamRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SearchResultViewModel_Factory implements Factory<SearchViewModel2> {
  private Provider contextProvider;

  /**
   * Must yield the SearchRepository, the second constructor argument.
   */
  private Provider repositoryProvider;

  private Provider userWalletRepositoryProvider;

  private Provider managerProvider;

  private Provider streamRepositoryProvider;

  /**
   * Despite its name, this provider must yield the AnalyticsManager.
   */
  private Provider paramsProvider;

  /**
   * Must yield the SavedStateHandle, which is passed last to the view model.
   */
  private Provider lifecycleProvider;

  /**
   * Keeps the providers without calling them; nothing is resolved until get().
   */
  public SearchResultViewModel_Factory(Provider contextProvider, Provider repositoryProvider,
      Provider userWalletRepositoryProvider, Provider managerProvider,
      Provider streamRepositoryProvider, Provider paramsProvider, Provider lifecycleProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.userWalletRepositoryProvider = userWalletRepositoryProvider;
    this.managerProvider = managerProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.paramsProvider = paramsProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  public static SearchResultViewModel_Factory create(Provider contextProvider,
      Provider repositoryProvider, Provider userWalletRepositoryProvider, Provider managerProvider,
      Provider streamRepositoryProvider, Provider paramsProvider, Provider lifecycleProvider) {
    return new SearchResultViewModel_Factory(contextProvider, repositoryProvider, userWalletRepositoryProvider, managerProvider, streamRepositoryProvider, paramsProvider, lifecycleProvider);
  }

  public static SearchViewModel2 newInstance(Context paramContext,
      SearchRepository paramSearchRepository, UserWalletRepository paramUserWalletRepository,
      UiEventManager paramUiEventManager, StreamRepository paramStreamRepository,
      AnalyticsManager paramAnalyticsManager, SavedStateHandle paramSavedStateHandle) {
    return new SearchViewModel2(paramContext, paramSearchRepository, paramUserWalletRepository, paramUiEventManager, paramStreamRepository, paramAnalyticsManager, paramSavedStateHandle);
  }

  @Override
  public SearchViewModel2 get() {
    // Each value is cast to the type at its position in newInstance, so a provider bound to
    // another type fails here with ClassCastException. Java evaluates the arguments left to right,
    // so contextProvider is called first and lifecycleProvider last.
    return newInstance((Context)this.contextProvider.get(), (SearchRepository)this.repositoryProvider.get(), (UserWalletRepository)this.userWalletRepositoryProvider.get(), (UiEventManager)this.managerProvider.get(), (StreamRepository)this.streamRepositoryProvider.get(), (AnalyticsManager)this.paramsProvider.get(), (SavedStateHandle)this.lifecycleProvider.get());
  }
}
