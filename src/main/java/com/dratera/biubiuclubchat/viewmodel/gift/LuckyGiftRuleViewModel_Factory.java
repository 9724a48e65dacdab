package com.dratera.biubiuclubchat.viewmodel.gift;

import com.dratera.biubiuclubchat.repository.AppRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Each get() resolves AppRepository and constructs a new LuckyGiftRuleViewModel. newInstance takes
 * the repository directly, without a provider.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LuckyGiftRuleViewModel_Factory implements Factory<LuckyGiftRuleViewModel> {
  private final Provider<AppRepository> repositoryProvider;

  public LuckyGiftRuleViewModel_Factory(Provider<AppRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LuckyGiftRuleViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static LuckyGiftRuleViewModel newInstance(AppRepository repository) {
    return new LuckyGiftRuleViewModel(repository);
  }
}
