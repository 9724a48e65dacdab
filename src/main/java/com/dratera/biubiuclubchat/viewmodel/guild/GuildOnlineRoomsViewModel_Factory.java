/*
 * Builds GuildRoomsViewModel instances from four providers: GuildRepository, UiEventManager,
 * RoomEntryManager and AnalyticsManager. The constructor stores them, since this factory has no
 * static create method. get resolves all four in that order and passes them to newInstance, which
 * calls the GuildRoomsViewModel constructor positionally.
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
public final class GuildOnlineRoomsViewModel_Factory implements Factory<GuildRoomsViewModel> {
    private Provider<GuildRepository> repositoryProvider;

    private Provider<UiEventManager> accountManagerProvider;

    private Provider<RoomEntryManager> roomManagerProvider;

    /**
     * Despite its name, this field yields the AnalyticsManager used as the last constructor
     * argument.
     */
    private Provider<AnalyticsManager> dispatcherProvider;

    public GuildOnlineRoomsViewModel_Factory(Provider<GuildRepository> repositoryProvider,
        Provider<UiEventManager> accountManagerProvider, Provider<RoomEntryManager> roomManagerProvider,
        Provider<AnalyticsManager> dispatcherProvider) {
        this.repositoryProvider = repositoryProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.roomManagerProvider = roomManagerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public GuildRoomsViewModel get() {
        // Every call resolves the four providers afresh and returns a new view model. The argument
        // types all differ, so an ordering mistake is caught at compile time.
        return newInstance(repositoryProvider.get(), accountManagerProvider.get(), roomManagerProvider.get(), dispatcherProvider.get());
    }

    public static GuildRoomsViewModel newInstance(GuildRepository repository,
        UiEventManager accountManager, RoomEntryManager roomManager, AnalyticsManager dispatcher) {
        return new GuildRoomsViewModel(repository, accountManager, roomManager, dispatcher);
    }
}
