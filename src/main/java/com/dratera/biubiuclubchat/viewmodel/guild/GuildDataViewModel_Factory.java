/*
 * Builds GuildDataViewModel objects from a single GuildRepository provider. create or the
 * constructor stores the provider. get resolves it on each call and passes the repository to
 * newInstance, which invokes the view model constructor.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import com.dratera.biubiuclubchat.repository.GuildRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GuildDataViewModel_Factory implements Factory<GuildDataViewModel> {
    private Provider<GuildRepository> repositoryProvider;

    public GuildDataViewModel_Factory(Provider<GuildRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static GuildDataViewModel_Factory create(Provider<GuildRepository> repositoryProvider) {
        return new GuildDataViewModel_Factory(repositoryProvider);
    }

    @Override
    public GuildDataViewModel get() {
        // The provider is queried on every call, and a new view model is created each time.
        return newInstance(repositoryProvider.get());
    }

    public static GuildDataViewModel newInstance(GuildRepository repository) {
        return new GuildDataViewModel(repository);
    }
}
