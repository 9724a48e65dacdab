/*
 * Builds GuildRankViewModel objects from one GuildRepository provider, which the constructor
 * stores. get resolves it and passes the repository to newInstance, which calls the constructor.
 * There is no static create method.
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
public final class GuildMemberRankViewModel_Factory implements Factory<GuildRankViewModel> {
    private Provider<GuildRepository> repositoryProvider;

    public GuildMemberRankViewModel_Factory(Provider<GuildRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public GuildRankViewModel get() {
        // The repository is fetched anew on each call, and the result is always a new instance.
        return newInstance(repositoryProvider.get());
    }

    public static GuildRankViewModel newInstance(GuildRepository repository) {
        return new GuildRankViewModel(repository);
    }
}
