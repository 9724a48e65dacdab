/*
 * Builds GuildMemberListViewModel instances from a GuildRepository provider and a SavedStateHandle
 * provider. create and the constructor store both. get resolves them and passes them to
 * newInstance, which calls the view model constructor with repository first and saved state
 * second.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import androidx.lifecycle.SavedStateHandle;

import com.dratera.biubiuclubchat.repository.GuildRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GuildNewAnchorViewModel_Factory implements Factory<GuildMemberListViewModel> {
    private Provider<GuildRepository> repositoryProvider;

    /**
     * Despite its name, this field supplies an androidx SavedStateHandle, not a lifecycle object.
     */
    private Provider<SavedStateHandle> lifecycleProvider;

    public GuildNewAnchorViewModel_Factory(Provider<GuildRepository> repositoryProvider,
        Provider<SavedStateHandle> lifecycleProvider) {
        this.repositoryProvider = repositoryProvider;
        this.lifecycleProvider = lifecycleProvider;
    }

    public static GuildNewAnchorViewModel_Factory create(
        Provider<GuildRepository> repositoryProvider,
        Provider<SavedStateHandle> lifecycleProvider) {
        return new GuildNewAnchorViewModel_Factory(repositoryProvider, lifecycleProvider);
    }

    @Override
    public GuildMemberListViewModel get() {
        // Both providers are resolved on every call, so each view model receives whatever
        // SavedStateHandle the provider returns at that moment.
        return newInstance(repositoryProvider.get(), lifecycleProvider.get());
    }

    public static GuildMemberListViewModel newInstance(GuildRepository repository, SavedStateHandle lifecycle) {
        return new GuildMemberListViewModel(repository, lifecycle);
    }
}
