/*
 * Produces PageContentViewModel objects from a single AppRepository provider, which is kept in a
 * final field and resolved only when get() runs; no qualifier or scope is declared.
 */
package com.dratera.biubiuclubchat.viewmodel.gift;

import com.dratera.biubiuclubchat.repository.AppRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Each get() resolves AppRepository and constructs a new PageContentViewModel. newInstance takes
 * the repository directly, without a provider.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LuckyGiftRuleViewModel_Factory implements Factory<PageContentViewModel> {
  private final Provider<AppRepository> repositoryProvider;

  /**
   * Keeps the provider only, so a null one fails later in get() with a NullPointerException.
   */
  public LuckyGiftRuleViewModel_Factory(Provider<AppRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PageContentViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PageContentViewModel newInstance(AppRepository repository) {
    return new PageContentViewModel(repository);
  }
}
