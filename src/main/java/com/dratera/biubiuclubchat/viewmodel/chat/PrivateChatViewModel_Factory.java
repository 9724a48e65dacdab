/*
 * Creates PrivateChatViewModel objects for Dagger from fifteen injected providers. They cover
 * wallet, visitor analytics, contact, IM, guild and stream repositories, UI events, analytics,
 * voice recording and playback, sensitive-word checks, logout and a Context. The constructor and
 * create() only store the providers; the work happens in get(), which draws one value from each
 * provider in parameter order and passes all fifteen to newInstance. newInstance is the single
 * place that calls the view model constructor. No instance is held between calls, so every get()
 * returns a new view model, sharing only whatever the providers themselves return.
 */
package com.dratera.biubiuclubchat.viewmodel.chat;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.analytics.AnalyticsManager;
import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase;
import com.dratera.biubiuclubchat.manager.ImChatManager;
import com.dratera.biubiuclubchat.manager.SensitiveWordManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.VoicePlayer;
import com.dratera.biubiuclubchat.manager.VoiceRecorder;
import com.dratera.biubiuclubchat.repository.ContactRepository;
import com.dratera.biubiuclubchat.repository.GuildRepository;
import com.dratera.biubiuclubchat.repository.ImRepository;
import com.dratera.biubiuclubchat.repository.StreamRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;
import com.dratera.biubiuclubchat.repository.VisitorAnalyticsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.privatechat.PrivateChatViewModel;

/**
 * The qualifier metadata records that one parameter carries Hilt's ApplicationContext qualifier,
 * so the Context provider is expected to yield the application context rather than an activity or
 * other short-lived context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PrivateChatViewModel_Factory implements Factory<PrivateChatViewModel> {
  private Provider<UserWalletRepository> userWalletRepositoryProvider;

  private Provider<VisitorAnalyticsRepository> visitorAnalyticsRepositoryProvider;

  private Provider<ContactRepository> contactRepositoryProvider;

  private Provider<UiEventManager> uiEventManagerProvider;

  private Provider<ImChatManager> imChatManagerProvider;

  private Provider<ImRepository> imRepositoryProvider;

  private Provider<GuildRepository> guildRepositoryProvider;

  private Provider<StreamRepository> streamRepositoryProvider;

  /**
   * In Hilt the SavedStateHandle binding belongs to the view model component, so this provider
   * hands out the handle tied to the view model instance being created.
   */
  private Provider<SavedStateHandle> savedStateHandleProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<VoiceRecorder> voiceRecorderProvider;

  private Provider<VoicePlayer> voicePlayerProvider;

  private Provider<SensitiveWordManager> sensitiveWordManagerProvider;

  private Provider<LogoutUseCase> logoutUseCaseProvider;

  /**
   * Holds the provider for the qualified application Context; Context is the last constructor
   * argument and must stay last in get() and newInstance.
   */
  private Provider<Context> contextProvider;

  /**
   * Each argument is stored as given, with no null check; a null provider shows up only as a
   * NullPointerException on the first get().
   */
  public PrivateChatViewModel_Factory(Provider<UserWalletRepository> userWalletRepositoryProvider,
      Provider<VisitorAnalyticsRepository> visitorAnalyticsRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<UiEventManager> uiEventManagerProvider,
      Provider<ImChatManager> imChatManagerProvider, Provider<ImRepository> imRepositoryProvider,
      Provider<GuildRepository> guildRepositoryProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<VoiceRecorder> voiceRecorderProvider, Provider<VoicePlayer> voicePlayerProvider,
      Provider<SensitiveWordManager> sensitiveWordManagerProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider, Provider<Context> contextProvider) {
    this.userWalletRepositoryProvider = userWalletRepositoryProvider;
    this.visitorAnalyticsRepositoryProvider = visitorAnalyticsRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.uiEventManagerProvider = uiEventManagerProvider;
    this.imChatManagerProvider = imChatManagerProvider;
    this.imRepositoryProvider = imRepositoryProvider;
    this.guildRepositoryProvider = guildRepositoryProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.voiceRecorderProvider = voiceRecorderProvider;
    this.voicePlayerProvider = voicePlayerProvider;
    this.sensitiveWordManagerProvider = sensitiveWordManagerProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Forwards its fifteen arguments unchanged, in the same order, to the constructor.
   */
  public static PrivateChatViewModel_Factory create(
      Provider<UserWalletRepository> userWalletRepositoryProvider,
      Provider<VisitorAnalyticsRepository> visitorAnalyticsRepositoryProvider,
      Provider<ContactRepository> contactRepositoryProvider,
      Provider<UiEventManager> uiEventManagerProvider,
      Provider<ImChatManager> imChatManagerProvider, Provider<ImRepository> imRepositoryProvider,
      Provider<GuildRepository> guildRepositoryProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<VoiceRecorder> voiceRecorderProvider, Provider<VoicePlayer> voicePlayerProvider,
      Provider<SensitiveWordManager> sensitiveWordManagerProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider, Provider<Context> contextProvider) {
    return new PrivateChatViewModel_Factory(userWalletRepositoryProvider, visitorAnalyticsRepositoryProvider, contactRepositoryProvider, uiEventManagerProvider, imChatManagerProvider, imRepositoryProvider, guildRepositoryProvider, streamRepositoryProvider, savedStateHandleProvider, analyticsManagerProvider, voiceRecorderProvider, voicePlayerProvider, sensitiveWordManagerProvider, logoutUseCaseProvider, contextProvider);
  }

  @Override
  public PrivateChatViewModel get() {
    // Each get() calls every provider exactly once. If any provider throws, the exception
    // propagates and no view model is built, though the providers earlier in the list have already
    // been asked for their values.
    return newInstance(userWalletRepositoryProvider.get(), visitorAnalyticsRepositoryProvider.get(),
        contactRepositoryProvider.get(), uiEventManagerProvider.get(), imChatManagerProvider.get(),
        imRepositoryProvider.get(), guildRepositoryProvider.get(), streamRepositoryProvider.get(),
        savedStateHandleProvider.get(), analyticsManagerProvider.get(), voiceRecorderProvider.get(),
        voicePlayerProvider.get(), sensitiveWordManagerProvider.get(), logoutUseCaseProvider.get(),
        contextProvider.get());
  }

  /**
   * Static builder used by get(), and callable directly by code that already holds all fifteen
   * dependencies; it adds no checks of its own, so nulls reach the PrivateChatViewModel
   * constructor unchanged.
   */
  public static PrivateChatViewModel newInstance(UserWalletRepository userWalletRepository,
      VisitorAnalyticsRepository visitorAnalyticsRepository, ContactRepository contactRepository,
      UiEventManager uiEventManager, ImChatManager imChatManager, ImRepository imRepository,
      GuildRepository guildRepository, StreamRepository streamRepository,
      SavedStateHandle savedStateHandle, AnalyticsManager analyticsManager,
      VoiceRecorder voiceRecorder, VoicePlayer voicePlayer,
      SensitiveWordManager sensitiveWordManager, LogoutUseCase logoutUseCase, Context context) {
    // Argument order here has to follow the PrivateChatViewModel constructor's parameter order;
    // adding or removing a dependency means updating the fields, the constructor, create(), get()
    // and this method together.
    return new PrivateChatViewModel(userWalletRepository, visitorAnalyticsRepository,
        contactRepository, uiEventManager, imChatManager, imRepository, guildRepository,
        streamRepository, savedStateHandle, analyticsManager, voiceRecorder, voicePlayer,
        sensitiveWordManager, logoutUseCase, context);
  }
}
