/*
 * Builds GuildHomeViewModel2 instances from one GuildRepository provider. create and the
 * constructor store the provider. get resolves the repository and passes it to newInstance, which
 * calls the GuildHomeViewModel2 constructor.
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
public final class GuildDistListViewModel_Factory implements Factory<GuildHomeViewModel2> {
    private Provider<GuildRepository> repositoryProvider;

    public GuildDistListViewModel_Factory(Provider<GuildRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static GuildDistListViewModel_Factory create(
        Provider<GuildRepository> repositoryProvider) {
        return new GuildDistListViewModel_Factory(repositoryProvider);
    }

    @Override
    public GuildHomeViewModel2 get() {
        // Each call fetches the repository again and returns a new GuildHomeViewModel2.
        return newInstance(repositoryProvider.get());
    }

    public static GuildHomeViewModel2 newInstance(GuildRepository repository) {
        return new GuildHomeViewModel2(repository);
    }
}
