/*
 * Dagger factory for RewardedAdClaimer, combining a UserWalletRepository, a UiEventManager and a
 * CoroutineScope. Its metadata marks the binding Singleton and records ApplicationIoScope as the
 * only qualifier among its dependencies. The component can therefore cache one claimer rather than
 * building a new one per request.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RewardedAdAssets_Factory implements Factory<RewardedAdClaimer> {
  private Provider<UserWalletRepository> repositoryProvider;

  private Provider<UiEventManager> managerProvider;

  private Provider<CoroutineScope> scopeProvider;

  // The constructor is private, so instances come only from create().
  private RewardedAdAssets_Factory(Provider<UserWalletRepository> repositoryProvider,
      Provider<UiEventManager> managerProvider, Provider<CoroutineScope> scopeProvider) {
    this.repositoryProvider = repositoryProvider;
    this.managerProvider = managerProvider;
    this.scopeProvider = scopeProvider;
  }

  public static RewardedAdAssets_Factory create(
      Provider<UserWalletRepository> repositoryProvider, Provider<UiEventManager> managerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new RewardedAdAssets_Factory(repositoryProvider, managerProvider, scopeProvider);
  }

  @Override
  public RewardedAdClaimer get() {
    // Each provider is read once per call. The Singleton scope lets the component cache this
    // result instead of calling get() again.
    return newInstance(repositoryProvider.get(), managerProvider.get(), scopeProvider.get());
  }

  // Static path that builds a claimer directly from dependencies already in hand.
  public static RewardedAdClaimer newInstance(UserWalletRepository repository,
      UiEventManager manager, CoroutineScope scope) {
    return new RewardedAdClaimer(repository, manager, scope);
  }
}
