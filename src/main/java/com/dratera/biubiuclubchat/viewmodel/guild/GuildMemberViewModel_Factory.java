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

    @Override
    public GuildMemberManageViewModel get() {
        // Each call constructs a fresh GuildMemberManageViewModel from the provided repository.
        return newInstance(repositoryProvider.get());
    }

    public static GuildMemberManageViewModel newInstance(GuildRepository repository) {
        return new GuildMemberManageViewModel(repository);
    }
}
