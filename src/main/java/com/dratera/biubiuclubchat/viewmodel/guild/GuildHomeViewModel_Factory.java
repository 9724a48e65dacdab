/*
 * Builds GuildHomeViewModel instances from five providers: GuildRepository, GuildApplyUseCase,
 * AnalyticsManager, UserWalletRepository and UiEventManager. create and the constructor only store
 * the providers. get resolves all five in that order on every call and passes them to newInstance.
 * newInstance calls the view model constructor positionally, so a new view model results each
 * time.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import com.dratera.biubiuclubchat.domain.usecase.GuildApplyUseCase;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.GuildRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import app.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GuildHomeViewModel_Factory implements Factory<GuildHomeViewModel> {
    private Provider<GuildRepository> repositoryProvider;

    private Provider<GuildApplyUseCase> guildUseCaseProvider;

    /**
     * Despite its name, this field supplies the AnalyticsManager that becomes the third
     * constructor argument.
     */
    private Provider<AnalyticsManager> dispatcherProvider;

    /**
     * Supplies the UserWalletRepository that becomes the fourth constructor argument.
     */
    private Provider<UserWalletRepository> guildMemberRepositoryProvider;

    private Provider<UiEventManager> accountManagerProvider;

    public GuildHomeViewModel_Factory(Provider<GuildRepository> repositoryProvider,
        Provider<GuildApplyUseCase> guildUseCaseProvider, Provider<AnalyticsManager> dispatcherProvider,
        Provider<UserWalletRepository> guildMemberRepositoryProvider,
        Provider<UiEventManager> accountManagerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.guildUseCaseProvider = guildUseCaseProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.guildMemberRepositoryProvider = guildMemberRepositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    /**
     * Static counterpart of the constructor. It calls no provider, so dependencies are resolved
     * only later in get.
     */
    public static GuildHomeViewModel_Factory create(Provider<GuildRepository> repositoryProvider,
        Provider<GuildApplyUseCase> guildUseCaseProvider, Provider<AnalyticsManager> dispatcherProvider,
        Provider<UserWalletRepository> guildMemberRepositoryProvider,
        Provider<UiEventManager> accountManagerProvider) {
        return new GuildHomeViewModel_Factory(repositoryProvider, guildUseCaseProvider, dispatcherProvider, guildMemberRepositoryProvider, accountManagerProvider);
    }

    @Override
    public GuildHomeViewModel get() {
        // The order must match newInstance: repository, use case, analytics, wallet repository,
        // then UI event manager. The five parameter types all differ, so a wrong order fails to
        // compile instead of passing wrong values.
        return newInstance(repositoryProvider.get(), guildUseCaseProvider.get(), dispatcherProvider.get(), guildMemberRepositoryProvider.get(), accountManagerProvider.get());
    }

    public static GuildHomeViewModel newInstance(GuildRepository repository,
        GuildApplyUseCase guildUseCase, AnalyticsManager dispatcher,
        UserWalletRepository guildMemberRepository, UiEventManager accountManager) {
        return new GuildHomeViewModel(repository, guildUseCase, dispatcher, guildMemberRepository, accountManager);
    }
}
