/*
 * Builds GuildMemberManageViewModel objects from a single GuildRepository provider. create or the
 * constructor stores the provider. get resolves it and passes the repository to newInstance, which
 * runs the view model constructor.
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
public final class GuildMemberViewModel_Factory implements Factory<GuildMemberManageViewModel> {
    private Provider<GuildRepository> repositoryProvider;

    public GuildMemberViewModel_Factory(Provider<GuildRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static GuildMemberViewModel_Factory create(Provider<GuildRepository> repositoryProvider) {
        return new GuildMemberViewModel_Factory(repositoryProvider);
    }

    @Override
    public GuildMemberManageViewModel get() {
        // Each call queries the provider again and returns a separate GuildMemberManageViewModel.
        return newInstance(repositoryProvider.get());
    }

    public static GuildMemberManageViewModel newInstance(GuildRepository repository) {
        return new GuildMemberManageViewModel(repository);
    }
}
