/*
 * Builds GuildApplyViewModel objects for Dagger. The constructor stores a GuildRepository provider
 * and a UiEventManager provider. get resolves both and passes them to newInstance, which calls the
 * view model constructor. newInstance can also be called directly with ready instances, bypassing
 * the providers.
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
public final class GuildApplyViewModel_Factory implements Factory<GuildApplyViewModel> {
    private Provider<GuildRepository> repositoryProvider;

    private Provider<UiEventManager> accountManagerProvider;

    public GuildApplyViewModel_Factory(Provider<GuildRepository> repositoryProvider,
        Provider<UiEventManager> accountManagerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    @Override
    public GuildApplyViewModel get() {
        // Both providers are asked again on each call, so every get returns a new view model.
        return newInstance(repositoryProvider.get(), accountManagerProvider.get());
    }

    public static GuildApplyViewModel newInstance(GuildRepository repository,
        UiEventManager accountManager) {
        return new GuildApplyViewModel(repository, accountManager);
    }
}
