/*
 * Builds GuildViewModel4 instances from four providers: GuildRepository, UiEventManager,
 * RoomEntryManager and AnalyticsManager. create and the constructor only keep the providers. get
 * resolves them in that order and hands them to newInstance, which calls the GuildViewModel4
 * constructor positionally. A fresh view model is produced on every call.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager;
import com.dratera.biubiuclubchat.repository.GuildRepository;

import app.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GuildMemberHomeViewModel_Factory implements Factory<GuildViewModel4> {
    private Provider<GuildRepository> repositoryProvider;

    private Provider<UiEventManager> accountManagerProvider;

    private Provider<RoomEntryManager> roomManagerProvider;

    /**
     * Despite its name, this field provides the AnalyticsManager passed as the fourth and final
     * argument.
     */
    private Provider<AnalyticsManager> dispatcherProvider;

    public GuildMemberHomeViewModel_Factory(Provider<GuildRepository> repositoryProvider,
        Provider<UiEventManager> accountManagerProvider,
        Provider<RoomEntryManager> roomManagerProvider,
        Provider<AnalyticsManager> dispatcherProvider) {
        this.repositoryProvider = repositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.roomManagerProvider = roomManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Static counterpart of the constructor. It wraps the four providers without calling any of
     * them.
     */
    public static GuildMemberHomeViewModel_Factory create(
        Provider<GuildRepository> repositoryProvider,
        Provider<UiEventManager> accountManagerProvider,
        Provider<RoomEntryManager> roomManagerProvider,
        Provider<AnalyticsManager> dispatcherProvider) {
        return new GuildMemberHomeViewModel_Factory(repositoryProvider, accountManagerProvider, roomManagerProvider, dispatcherProvider);
    }

    @Override
    public GuildViewModel4 get() {
        // All four providers are queried on each call. The parameter types are distinct, so a
        // misordered argument list would not compile.
        return newInstance(repositoryProvider.get(), accountManagerProvider.get(), roomManagerProvider.get(), dispatcherProvider.get());
    }

    public static GuildViewModel4 newInstance(GuildRepository repository,
        UiEventManager accountManager, RoomEntryManager roomManager, AnalyticsManager dispatcher) {
        return new GuildViewModel4(repository, accountManager, roomManager, dispatcher);
    }
}
