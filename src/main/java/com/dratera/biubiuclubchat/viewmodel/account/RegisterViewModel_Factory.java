/*
 * Creates RegisterViewModel for Dagger from nine dependencies. The component calls create() with a
 * provider for each, get() resolves all nine and passes them to newInstance(), and newInstance()
 * invokes the constructor directly. Field names and types do not line up one to one
 * (notificationManagerProvider holds UploadManager providers, for example), so go by the declared
 * types.
 */
package com.dratera.biubiuclubchat.viewmodel.account;

import android.content.Context;

import app.analytics.AnalyticsManager;

import com.dratera.biubiuclubchat.domain.usecase.LoginUseCase;
import com.dratera.biubiuclubchat.manager.ActivityTokenManager;
import com.dratera.biubiuclubchat.manager.InviteCodeManager;
import com.dratera.biubiuclubchat.manager.KinesisLogger;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.UploadManager;
import com.dratera.biubiuclubchat.repository.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The ApplicationContext qualifier recorded here goes with the Context provider, the first input.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  private Provider<Context> contextProvider;

  private Provider<AuthRepository> accountRepositoryProvider;

  /**
   * Provides a LoginUseCase, which the view model receives as registerUseCase.
   */
  private Provider<LoginUseCase> registerUseCaseProvider;

  /**
   * Provides the UploadManager passed as notificationManager.
   */
  private Provider<UploadManager> notificationManagerProvider;

  /**
   * Provides the InviteCodeManager passed as deviceManager.
   */
  private Provider<InviteCodeManager> deviceManagerProvider;

  /**
   * Provides the ActivityTokenManager passed as chatManager.
   */
  private Provider<ActivityTokenManager> chatManagerProvider;

  private Provider<AnalyticsManager> settingsProvider;

  private Provider<KinesisLogger> networkManagerProvider;

  private Provider<UiEventManager> sessionManagerProvider;

  public RegisterViewModel_Factory(Provider<Context> contextProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<LoginUseCase> registerUseCaseProvider,
      Provider<UploadManager> notificationManagerProvider,
      Provider<InviteCodeManager> deviceManagerProvider,
      Provider<ActivityTokenManager> chatManagerProvider,
      Provider<AnalyticsManager> settingsProvider, Provider<KinesisLogger> networkManagerProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.registerUseCaseProvider = registerUseCaseProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
    this.settingsProvider = settingsProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Static entry point for the component. It only wraps the nine providers and resolves none of
   * them, so no dependency is built until get().
   */
  public static RegisterViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AuthRepository> accountRepositoryProvider,
      Provider<LoginUseCase> registerUseCaseProvider,
      Provider<UploadManager> notificationManagerProvider,
      Provider<InviteCodeManager> deviceManagerProvider,
      Provider<ActivityTokenManager> chatManagerProvider,
      Provider<AnalyticsManager> settingsProvider, Provider<KinesisLogger> networkManagerProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    return new RegisterViewModel_Factory(contextProvider, accountRepositoryProvider, registerUseCaseProvider, notificationManagerProvider, deviceManagerProvider, chatManagerProvider, settingsProvider, networkManagerProvider, sessionManagerProvider);
  }

  /**
   * Providers are queried in constructor order, context first and UiEventManager last. If any
   * provider throws, the remaining ones are not called and no view model is built.
   */
  @Override
  public RegisterViewModel get() {
    return newInstance(contextProvider.get(), accountRepositoryProvider.get(), registerUseCaseProvider.get(), notificationManagerProvider.get(), deviceManagerProvider.get(), chatManagerProvider.get(), settingsProvider.get(), networkManagerProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Parameter order must stay in step with the RegisterViewModel constructor and with the argument
   * order in get() and create(). The nine values are passed through unchanged.
   */
  public static RegisterViewModel newInstance(Context context, AuthRepository accountRepository,
      LoginUseCase registerUseCase, UploadManager notificationManager,
      InviteCodeManager deviceManager, ActivityTokenManager chatManager, AnalyticsManager settings,
      KinesisLogger networkManager, UiEventManager sessionManager) {
    return new RegisterViewModel(context, accountRepository, registerUseCase, notificationManager, deviceManager, chatManager, settings, networkManager, sessionManager);
  }
}
