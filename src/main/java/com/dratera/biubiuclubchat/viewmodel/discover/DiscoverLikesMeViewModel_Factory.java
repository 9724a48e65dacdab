/*
 * Creates DiscoverLikesMeViewModel instances from two providers, a DiscoverRepository and a
 * UiEventManager. The constructor only keeps the providers; get() resolves both and delegates to
 * newInstance, which builds a new view model on every call.
 */
package com.dratera.biubiuclubchat.viewmodel.discover;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.DiscoverRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.discover2.DiscoverLikesMeViewModel;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DiscoverLikesMeViewModel_Factory implements Factory<DiscoverLikesMeViewModel> {
  private final Provider<DiscoverRepository> repositoryProvider;

  private final Provider<UiEventManager> managerProvider;

  /**
   * No dependency is fetched here; resolution waits until get().
   */
  public DiscoverLikesMeViewModel_Factory(Provider<DiscoverRepository> repositoryProvider,
      Provider<UiEventManager> managerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public DiscoverLikesMeViewModel get() {
    // The repository provider is queried before the UI event manager, following Java's
    // left-to-right argument evaluation.
    return newInstance(repositoryProvider.get(), managerProvider.get());
  }

  public static DiscoverLikesMeViewModel newInstance(DiscoverRepository repository,
      UiEventManager manager) {
    return new DiscoverLikesMeViewModel(repository, manager);
  }
}
