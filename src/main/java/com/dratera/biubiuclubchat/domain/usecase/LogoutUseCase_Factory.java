/*
 * Assembles a LogoutUseCase from thirteen dependencies: repositories for auth, wallet, agent,
 * guild and visitor analytics, several managers, a QuitRoomUseCase, an FcmClickHandler, a Context
 * and a CoroutineScope. The factory keeps one Provider per dependency. Each time get() runs, it
 * resolves all of them in constructor order and hands the values to newInstance, which calls the
 * LogoutUseCase constructor.
 */
package com.dratera.biubiuclubchat.domain.usecase;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.dratera.biubiuclubchat.domain.usecase.room.QuitRoomUseCase;
import com.dratera.biubiuclubchat.manager.ActivityTokenManager;
import com.dratera.biubiuclubchat.manager.ImChatManager;
import com.dratera.biubiuclubchat.manager.UserInfoProvider;
import com.dratera.biubiuclubchat.repository.AgentRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;
import com.dratera.biubiuclubchat.repository.GuildRepository;
import com.dratera.biubiuclubchat.repository.AuthRepository;
import com.dratera.biubiuclubchat.repository.VisitorAnalyticsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.analytics.AnalyticsManager;

import app.push.FcmClickHandler;

/**
 * The Context must carry the ApplicationContext qualifier and the CoroutineScope must carry
 * ApplicationIoScope. An unqualified Context or CoroutineScope binding will not satisfy this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.dratera.biubiuclubchat.di.ApplicationIoScope"
})
@DaggerGenerated
public final class LogoutUseCase_Factory implements Factory<LogoutUseCase> {
  // The first of thirteen providers. Field order matches the constructor and newInstance
  // parameters, which keeps the positional wiring in get() consistent.
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ImChatManager> imManagerProvider;

  // Yields a UserWalletRepository, passed third to LogoutUseCase.
  private final Provider<UserWalletRepository> userRepositoryProvider;

  private final Provider<AgentRepository> agentRepositoryProvider;

  private final Provider<GuildRepository> guildRepositoryProvider;

  // Supplies another use case rather than a repository, so building a LogoutUseCase also obtains a
  // QuitRoomUseCase through that provider.
  private final Provider<QuitRoomUseCase> quitRoomUseCaseProvider;

  // Two analytics inputs are kept apart: this one holds an AnalyticsManager, the next a
  // VisitorAnalyticsRepository.
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<VisitorAnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<ActivityTokenManager> activityTokenManagerProvider;

  // Holds a Provider of UserInfoProvider, so get() on it yields the UserInfoProvider instance
  // passed tenth.
  private final Provider<UserInfoProvider> userInfoProvider;

  private final Provider<FcmClickHandler> fcmNavigationManagerProvider;

  // Must resolve to the application Context, whose lifetime is not tied to any single screen.
  private final Provider<Context> appContextProvider;

  // Bound under ApplicationIoScope, so the LogoutUseCase receives that scope and not any scope
  // belonging to its caller.
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public LogoutUseCase_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<ImChatManager> imManagerProvider,
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<AgentRepository> agentRepositoryProvider,
      Provider<GuildRepository> guildRepositoryProvider,
      Provider<QuitRoomUseCase> quitRoomUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<VisitorAnalyticsRepository> analyticsRepositoryProvider,
      Provider<ActivityTokenManager> activityTokenManagerProvider,
      Provider<UserInfoProvider> userInfoProvider,
      Provider<FcmClickHandler> fcmNavigationManagerProvider,
      Provider<Context> appContextProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.imManagerProvider = imManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.guildRepositoryProvider = guildRepositoryProvider;
    this.quitRoomUseCaseProvider = quitRoomUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.activityTokenManagerProvider = activityTokenManagerProvider;
    this.userInfoProvider = userInfoProvider;
    this.fcmNavigationManagerProvider = fcmNavigationManagerProvider;
    this.appContextProvider = appContextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public LogoutUseCase get() {
    // All thirteen providers are called left to right in parameter order. An exception from any of
    // them aborts the build before later dependencies are requested, and this class caches nothing
    // between calls.
    return newInstance(authRepositoryProvider.get(), imManagerProvider.get(), userRepositoryProvider.get(), agentRepositoryProvider.get(), guildRepositoryProvider.get(), quitRoomUseCaseProvider.get(), analyticsManagerProvider.get(), analyticsRepositoryProvider.get(), activityTokenManagerProvider.get(), userInfoProvider.get(), fcmNavigationManagerProvider.get(), appContextProvider.get(), coroutineScopeProvider.get());
  }

  // Static counterpart of the constructor; it takes the same thirteen providers in the same order
  // and resolves none of them.
  public static LogoutUseCase_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<ImChatManager> imManagerProvider,
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<AgentRepository> agentRepositoryProvider,
      Provider<GuildRepository> guildRepositoryProvider,
      Provider<QuitRoomUseCase> quitRoomUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<VisitorAnalyticsRepository> analyticsRepositoryProvider,
      Provider<ActivityTokenManager> activityTokenManagerProvider,
      Provider<UserInfoProvider> userInfoProvider,
      Provider<FcmClickHandler> fcmNavigationManagerProvider,
      Provider<Context> appContextProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    return new LogoutUseCase_Factory(authRepositoryProvider, imManagerProvider, userRepositoryProvider, agentRepositoryProvider, guildRepositoryProvider, quitRoomUseCaseProvider, analyticsManagerProvider, analyticsRepositoryProvider, activityTokenManagerProvider, userInfoProvider, fcmNavigationManagerProvider, appContextProvider, coroutineScopeProvider);
  }

  // Takes resolved values and forwards them positionally to the LogoutUseCase constructor without
  // checking them. Plain parameter types cannot enforce qualifiers, so callers outside the graph
  // must supply the application Context and the ApplicationIoScope scope themselves.
  public static LogoutUseCase newInstance(AuthRepository authRepository, ImChatManager imManager,
      UserWalletRepository userRepository, AgentRepository agentRepository,
      GuildRepository guildRepository, QuitRoomUseCase quitRoomUseCase,
      AnalyticsManager analyticsManager, VisitorAnalyticsRepository analyticsRepository,
      ActivityTokenManager activityTokenManager, UserInfoProvider userInfo,
      FcmClickHandler fcmNavigationManager, Context appContext, CoroutineScope coroutineScope) {
    return new LogoutUseCase(authRepository, imManager, userRepository, agentRepository, guildRepository, quitRoomUseCase, analyticsManager, analyticsRepository, activityTokenManager, userInfo, fcmNavigationManager, appContext, coroutineScope);
  }
}
