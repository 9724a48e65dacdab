/*
 * Dagger factory that builds a GuildViewModel from a guild repository, a wallet repository, the
 * guild-apply use case and the UI event manager. The four providers are stored once, through the
 * constructor or the static create, and every get call asks each of them for a value and hands the
 * results to newInstance. Nothing is cached here, so whether two view models share a dependency
 * depends on how each provider is scoped.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import com.dratera.biubiuclubchat.domain.usecase.GuildApplyUseCase;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.GuildRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GuildRankViewModel_Factory implements Factory<GuildViewModel> {
  private Provider<GuildRepository> guildRepositoryProvider;

  private Provider<UserWalletRepository> userWalletRepositoryProvider;

  private Provider<GuildApplyUseCase> guildApplyUseCaseProvider;

  private Provider<UiEventManager> uiEventManagerProvider;

  public GuildRankViewModel_Factory(Provider<GuildRepository> guildRepositoryProvider,
      Provider<UserWalletRepository> userWalletRepositoryProvider,
      Provider<GuildApplyUseCase> guildApplyUseCaseProvider,
      Provider<UiEventManager> uiEventManagerProvider) {
    this.guildRepositoryProvider = guildRepositoryProvider;
    this.userWalletRepositoryProvider = userWalletRepositoryProvider;
    this.guildApplyUseCaseProvider = guildApplyUseCaseProvider;
    this.uiEventManagerProvider = uiEventManagerProvider;
  }

  public static GuildRankViewModel_Factory create(
      Provider<GuildRepository> guildRepositoryProvider,
      Provider<UserWalletRepository> userWalletRepositoryProvider,
      Provider<GuildApplyUseCase> guildApplyUseCaseProvider,
      Provider<UiEventManager> uiEventManagerProvider) {
    return new GuildRankViewModel_Factory(guildRepositoryProvider, userWalletRepositoryProvider, guildApplyUseCaseProvider, uiEventManagerProvider);
  }

  /**
   * Java evaluates arguments left to right, so the providers are consulted in field order; if one
   * throws, the later ones are not asked and no view model is built.
   */
  @Override
  public GuildViewModel get() {
    return newInstance(guildRepositoryProvider.get(), userWalletRepositoryProvider.get(), guildApplyUseCaseProvider.get(), uiEventManagerProvider.get());
  }

  /**
   * Needs no providers: it only forwards the four already-resolved objects to the GuildViewModel
   * constructor.
   */
  public static GuildViewModel newInstance(GuildRepository guildRepository,
      UserWalletRepository userWalletRepository, GuildApplyUseCase guildApplyUseCase,
      UiEventManager uiEventManager) {
    return new GuildViewModel(guildRepository, userWalletRepository, guildApplyUseCase, uiEventManager);
  }
}
