/*
 * Builds GuildViewModel2 instances from five providers. get resolves them in this order:
 * GuildRepository, UserWalletRepository, GuildApplyUseCase, UiEventManager, AnalyticsManager. It
 * then passes the results to newInstance, which calls the GuildViewModel2 constructor with the
 * same order. This factory has no static create method, so it is built through its constructor.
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
public final class GuildJoinViewModel_Factory implements Factory<GuildViewModel2> {
    private Provider<GuildRepository> repositoryProvider;

    private Provider<UserWalletRepository> guildMemberRepositoryProvider;

    private Provider<GuildApplyUseCase> guildUseCaseProvider;

    private Provider<UiEventManager> accountManagerProvider;

    /**
     * Despite its name, this field yields an AnalyticsManager, which is the last constructor
     * argument.
     */
    private Provider<AnalyticsManager> dispatcherProvider;

    public GuildJoinViewModel_Factory(Provider<GuildRepository> repositoryProvider,
        Provider<UserWalletRepository> guildMemberRepositoryProvider,
        Provider<GuildApplyUseCase> guildUseCaseProvider,
        Provider<UiEventManager> accountManagerProvider,
        Provider<AnalyticsManager> dispatcherProvider) {
        this.repositoryProvider = repositoryProvider;
        this.guildMemberRepositoryProvider = guildMemberRepositoryProvider;
        this.guildUseCaseProvider = guildUseCaseProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public GuildViewModel2 get() {
        // This argument order differs from the home view model factory. Wallet repository and use
        // case come second and third, and analytics comes last. Keep it in step with newInstance
        // when changing either.
        return newInstance(repositoryProvider.get(), guildMemberRepositoryProvider.get(), guildUseCaseProvider.get(), accountManagerProvider.get(), dispatcherProvider.get());
    }

    public static GuildViewModel2 newInstance(GuildRepository repository,
        UserWalletRepository guildMemberRepository, GuildApplyUseCase guildUseCase,
        UiEventManager accountManager, AnalyticsManager dispatcher) {
        return new GuildViewModel2(repository, guildMemberRepository, guildUseCase, accountManager, dispatcher);
    }
}
