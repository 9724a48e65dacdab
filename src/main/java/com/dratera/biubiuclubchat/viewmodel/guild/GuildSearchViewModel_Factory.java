/*
 * Dagger factory for GuildSearchViewModel, taking the same four dependencies as the GuildViewModel
 * factory: guild repository, wallet repository, guild-apply use case and UI event manager.
 * Providers are held in non-final fields set by the constructor, which create simply calls. Each
 * get resolves all four providers afresh and passes them to newInstance, so one factory can
 * produce many independent view models.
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
public final class GuildSearchViewModel_Factory implements Factory<GuildSearchViewModel> {
  /**
   * Consulted on every get; a scoped provider may hand back the same repository each time.
   */
  private Provider<GuildRepository> guildRepositoryProvider;

  private Provider<UserWalletRepository> userWalletRepositoryProvider;

  private Provider<GuildApplyUseCase> guildApplyUseCaseProvider;

  private Provider<UiEventManager> uiEventManagerProvider;

  public GuildSearchViewModel_Factory(Provider<GuildRepository> guildRepositoryProvider,
      Provider<UserWalletRepository> userWalletRepositoryProvider,
      Provider<GuildApplyUseCase> guildApplyUseCaseProvider,
      Provider<UiEventManager> uiEventManagerProvider) {
    this.guildRepositoryProvider = guildRepositoryProvider;
    this.userWalletRepositoryProvider = userWalletRepositoryProvider;
    this.guildApplyUseCaseProvider = guildApplyUseCaseProvider;
    this.uiEventManagerProvider = uiEventManagerProvider;
  }

  public static GuildSearchViewModel_Factory create(
      Provider<GuildRepository> guildRepositoryProvider,
      Provider<UserWalletRepository> userWalletRepositoryProvider,
      Provider<GuildApplyUseCase> guildApplyUseCaseProvider,
      Provider<UiEventManager> uiEventManagerProvider) {
    return new GuildSearchViewModel_Factory(guildRepositoryProvider, userWalletRepositoryProvider, guildApplyUseCaseProvider, uiEventManagerProvider);
  }

  /**
   * Resolution runs left to right: repository, wallet, use case, event manager; an exception from
   * any provider aborts before construction.
   */
  @Override
  public GuildSearchViewModel get() {
    return newInstance(guildRepositoryProvider.get(), userWalletRepositoryProvider.get(), guildApplyUseCaseProvider.get(), uiEventManagerProvider.get());
  }

  /**
   * Static path for building the view model from objects already obtained, with no providers
   * involved.
   */
  public static GuildSearchViewModel newInstance(GuildRepository guildRepository,
      UserWalletRepository userWalletRepository, GuildApplyUseCase guildApplyUseCase,
      UiEventManager uiEventManager) {
    return new GuildSearchViewModel(guildRepository, userWalletRepository, guildApplyUseCase, uiEventManager);
  }
}
