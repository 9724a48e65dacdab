/*
 * Builds WatchHistoryViewModel instances for Dagger from two raw providers. get() reads both,
 * casts them to StreamRepository and UiEventManager, and passes them to newInstance, which calls
 * the constructor, so each get() yields a new view model. A provider of the wrong type throws
 * ClassCastException there.
 */
package com.dratera.biubiuclubchat.viewmodel.watchhistory;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import watchhistory.WatchHistoryViewModel;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WatchHistoryViewModel_Factory implements Factory<WatchHistoryViewModel> {
  private Provider historyRepositoryProvider;

  /**
   * Supplies the UiEventManager passed as the second constructor argument.
   */
  private Provider accountManagerProvider;

  public WatchHistoryViewModel_Factory(Provider historyRepositoryProvider,
      Provider accountManagerProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static WatchHistoryViewModel_Factory create(Provider historyRepositoryProvider,
      Provider accountManagerProvider) {
    return new WatchHistoryViewModel_Factory(historyRepositoryProvider, accountManagerProvider);
  }

  @Override
  public WatchHistoryViewModel get() {
    return newInstance((StreamRepository) historyRepositoryProvider.get(), (UiEventManager) accountManagerProvider.get());
  }

  /**
   * Direct construction path that skips the providers. Its argument order must match the order
   * get() uses.
   */
  public static WatchHistoryViewModel newInstance(StreamRepository historyRepository,
      UiEventManager accountManager) {
    return new WatchHistoryViewModel(historyRepository, accountManager);
  }
}
