/*
 * Dagger factory that builds AnchorStatsViewModel from two providers, one for AnchorRepository and
 * one for UiEventManager. create or the constructor stores them. Then get reads both and passes
 * them to newInstance, which calls the view model constructor.
 */
package com.dratera.biubiuclubchat.viewmodel.anchor;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AnchorRepository;

import anchor.AnchorStatsViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AnchorDataViewModel_Factory implements Factory<AnchorStatsViewModel> {
  /**
   * Read again on each get, so every view model gets whatever this provider returns at that
   * moment.
   */
  private Provider<AnchorRepository> repositoryProvider;

  /**
   * Despite its name, this supplies the UiEventManager passed as the second constructor argument.
   */
  private Provider<UiEventManager> sessionManagerProvider;

  public AnchorDataViewModel_Factory(Provider<AnchorRepository> repositoryProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static AnchorDataViewModel_Factory create(Provider<AnchorRepository> repositoryProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    return new AnchorDataViewModel_Factory(repositoryProvider, sessionManagerProvider);
  }

  @Override
  public AnchorStatsViewModel get() {
    // Resolves the repository first and the event manager second. A new AnchorStatsViewModel is
    // produced on each call.
    return newInstance(repositoryProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Builds the view model straight from objects already in hand, with no providers involved.
   */
  public static AnchorStatsViewModel newInstance(AnchorRepository repository,
      UiEventManager sessionManager) {
    // The argument order, repository and then event manager, must match the AnchorStatsViewModel
    // constructor.
    return new AnchorStatsViewModel(repository, sessionManager);
  }
}
