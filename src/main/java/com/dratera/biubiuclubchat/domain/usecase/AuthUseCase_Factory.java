/*
 * Builds a LoginUseCase from eight dependencies. The factory stores one Provider per dependency
 * and resolves none of them until get() runs. get() then fetches each one in constructor order and
 * passes them to newInstance, which calls the LoginUseCase constructor directly. create() and the
 * public constructor do the same thing, and newInstance can be used on its own when the values are
 * already in hand.
 */
package com.dratera.biubiuclubchat.domain.usecase;

import app.routeconfig.session.RouteRepository;

import com.dratera.biubiuclubchat.manager.ActivityTokenManager;
import com.dratera.biubiuclubchat.manager.ImChatManager;
import com.dratera.biubiuclubchat.manager.PushTokenManager;
import com.dratera.biubiuclubchat.manager.InviteCodeManager;
import com.dratera.biubiuclubchat.manager.KinesisLogger;
import com.dratera.biubiuclubchat.manager.GlobalConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.analytics.AnalyticsManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AuthUseCase_Factory implements Factory<LoginUseCase> {
    /**
     * Each field is a lazy handle; holding a Provider rather than the value defers resolution to
     * get().
     */
    private final Provider<ImChatManager> imManagerProvider;

    private final Provider<PushTokenManager> pushManagerProvider;

    private final Provider<InviteCodeManager> inviteCodeManagerProvider;

    private final Provider<ActivityTokenManager> activityTokenManagerProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    /**
     * Supplies the GlobalConfigManager passed as the sixth LoginUseCase argument.
     */
    private final Provider<GlobalConfigManager> coreConfigManagerProvider;

    private final Provider<KinesisLogger> logManagerProvider;

    /**
     * Supplies the RouteRepository passed last to LoginUseCase.
     */
    private final Provider<RouteRepository> routeConfigManagerProvider;

    public AuthUseCase_Factory(
            Provider<ImChatManager> imManagerProvider,
            Provider<PushTokenManager> pushManagerProvider,
            Provider<InviteCodeManager> inviteCodeManagerProvider,
            Provider<ActivityTokenManager> activityTokenManagerProvider,
            Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<GlobalConfigManager> coreConfigManagerProvider,
            Provider<KinesisLogger> logManagerProvider,
            Provider<RouteRepository> routeConfigManagerProvider
    ) {
        this.imManagerProvider = imManagerProvider;
        this.pushManagerProvider = pushManagerProvider;
        this.inviteCodeManagerProvider = inviteCodeManagerProvider;
        this.activityTokenManagerProvider = activityTokenManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.coreConfigManagerProvider = coreConfigManagerProvider;
        this.logManagerProvider = logManagerProvider;
        this.routeConfigManagerProvider = routeConfigManagerProvider;
    }

    @Override
    public LoginUseCase get() {
        // Providers are called left to right in the same order as the LoginUseCase parameters. If
        // one throws, later ones are never asked and no LoginUseCase is built. Each call goes
        // through every provider again, so whether the pieces are shared depends on how those
        // providers are bound.
        return newInstance(
                imManagerProvider.get(),
                pushManagerProvider.get(),
                inviteCodeManagerProvider.get(),
                activityTokenManagerProvider.get(),
                analyticsManagerProvider.get(),
                coreConfigManagerProvider.get(),
                logManagerProvider.get(),
                routeConfigManagerProvider.get()
        );
    }

    /**
     * Static alternative to the public constructor. It takes the same eight providers in the same
     * order and performs no resolution.
     */
    public static AuthUseCase_Factory create(
            Provider<ImChatManager> imManagerProvider,
            Provider<PushTokenManager> pushManagerProvider,
            Provider<InviteCodeManager> inviteCodeManagerProvider,
            Provider<ActivityTokenManager> activityTokenManagerProvider,
            Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<GlobalConfigManager> coreConfigManagerProvider,
            Provider<KinesisLogger> logManagerProvider,
            Provider<RouteRepository> routeConfigManagerProvider
    ) {
        return new AuthUseCase_Factory(
                imManagerProvider,
                pushManagerProvider,
                inviteCodeManagerProvider,
                activityTokenManagerProvider,
                analyticsManagerProvider,
                coreConfigManagerProvider,
                logManagerProvider,
                routeConfigManagerProvider
        );
    }

    /**
     * Takes already-resolved values and forwards them unchanged with no null checks, so a null
     * argument reaches the LoginUseCase constructor as is.
     */
    public static LoginUseCase newInstance(
            ImChatManager imManager,
            PushTokenManager pushManager,
            InviteCodeManager inviteCodeManager,
            ActivityTokenManager activityTokenManager,
            AnalyticsManager analyticsManager,
            GlobalConfigManager coreConfigManager,
            KinesisLogger logManager,
            RouteRepository routeConfigManager
    ) {
        return new LoginUseCase(
                imManager,
                pushManager,
                inviteCodeManager,
                activityTokenManager,
                analyticsManager,
                coreConfigManager,
                logManager,
                routeConfigManager
        );
    }
}
