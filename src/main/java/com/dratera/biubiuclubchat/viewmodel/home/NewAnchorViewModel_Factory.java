/*
 * Builds NewAnchorViewModel objects for Dagger from one IndexRepository provider: the constructor
 * or create stores the provider, get() resolves it, and newInstance passes the repository to the
 * view model constructor. Nothing is cached, so each get() gives a new instance.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

import com.dratera.biubiuclubchat.repository.IndexRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NewAnchorViewModel_Factory implements Factory<NewAnchorViewModel> {
  private Provider<IndexRepository> repositoryProvider;

  public NewAnchorViewModel_Factory(Provider<IndexRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewAnchorViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static NewAnchorViewModel_Factory create(Provider<IndexRepository> repositoryProvider) {
    return new NewAnchorViewModel_Factory(repositoryProvider);
  }

  /**
   * Callable directly with a repository already in hand, skipping the provider.
   */
  public static NewAnchorViewModel newInstance(IndexRepository repository) {
    return new NewAnchorViewModel(repository);
  }
}
