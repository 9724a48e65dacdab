/*
 * Builds GuildMemberCenterViewModel instances from a GuildRepository provider and a UiEventManager
 * provider. create wraps the two providers in a new factory. get resolves them and hands them to
 * newInstance, which calls the view model constructor in the same argument order.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.GuildRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GuildDataDetailViewModel_Factory implements Factory<GuildMemberCenterViewModel> {
    private Provider<GuildRepository> repositoryProvider;

    private Provider<UiEventManager> accountManagerProvider;

    public GuildDataDetailViewModel_Factory(Provider<GuildRepository> repositoryProvider,
        Provider<UiEventManager> accountManagerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    /**
     * Static equivalent of the constructor. It only stores the providers, so nothing is resolved
     * until get is called.
     */
    public static GuildDataDetailViewModel_Factory create(
        Provider<GuildRepository> repositoryProvider,
        Provider<UiEventManager> accountManagerProvider) {
        return new GuildDataDetailViewModel_Factory(repositoryProvider, accountManagerProvider);
    }

    @Override
    public GuildMemberCenterViewModel get() {
        // The repository is resolved before the UiEventManager. Each call builds a separate view
        // model from whatever the providers return at that moment.
        return newInstance(repositoryProvider.get(), accountManagerProvider.get());
    }

    public static GuildMemberCenterViewModel newInstance(GuildRepository repository,
        UiEventManager accountManager) {
        return new GuildMemberCenterViewModel(repository, accountManager);
    }
}
