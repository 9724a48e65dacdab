/*
 * Builds GuildLeaderViewModel instances from three providers: GuildRepository, SearchRepository
 * and UiEventManager. create and the constructor store them untouched. get resolves all three on
 * each call and passes them to newInstance, which calls the view model constructor in the same
 * order.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.GuildRepository;
import com.dratera.biubiuclubchat.repository.SearchRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GuildLeaderViewModel_Factory implements Factory<GuildLeaderViewModel> {
    private Provider<GuildRepository> repositoryProvider;

    /**
     * Despite its name, this field supplies a SearchRepository, the second constructor argument.
     */
    private Provider<SearchRepository> leaderRepositoryProvider;

    private Provider<UiEventManager> accountManagerProvider;

    public GuildLeaderViewModel_Factory(Provider<GuildRepository> repositoryProvider,
        Provider<SearchRepository> leaderRepositoryProvider,
        Provider<UiEventManager> accountManagerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.leaderRepositoryProvider = leaderRepositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    /**
     * Static alternative to the constructor. It performs no resolution of its own.
     */
    public static GuildLeaderViewModel_Factory create(Provider<GuildRepository> repositoryProvider,
        Provider<SearchRepository> leaderRepositoryProvider,
        Provider<UiEventManager> accountManagerProvider) {
        return new GuildLeaderViewModel_Factory(repositoryProvider, leaderRepositoryProvider, accountManagerProvider);
    }

    @Override
    public GuildLeaderViewModel get() {
        // Resolution order is repository, search repository, then UI event manager, and each call
        // yields a new view model.
        return newInstance(repositoryProvider.get(), leaderRepositoryProvider.get(), accountManagerProvider.get());
    }

    public static GuildLeaderViewModel newInstance(GuildRepository repository,
        SearchRepository leaderRepository, UiEventManager accountManager) {
        return new GuildLeaderViewModel(repository, leaderRepository, accountManager);
    }
}
