/*
 * Dagger factory that builds a ChatInputViewModel from seven injected dependencies. The
 * constructor stores one Provider per dependency. get() asks every Provider for a value and hands
 * the values to newInstance, which calls the view model constructor with the same arguments in the
 * same order. Nothing is cached between calls, so each get() yields a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import android.content.Context;

import app.analytics.AnalyticsManager;
import app.rtc.StreamRoomController;

import com.dratera.biubiuclubchat.manager.QuickCommentManager;
import com.dratera.biubiuclubchat.manager.SensitiveWordManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RoomCommentViewModel_Factory implements Factory<ChatInputViewModel> {
  private final Provider<StreamRoomController> chatSessionProvider;

  private final Provider<RoomSignalSender> roomStateManagerProvider;

  private final Provider<SensitiveWordManager> messageManagerProvider;

  private final Provider<QuickCommentManager> audioManagerProvider;

  private final Provider<UiEventManager> userManagerProvider;

  private final Provider<AnalyticsManager> dispatcherProvider;

  private final Provider<Context> contextProvider;

  public RoomCommentViewModel_Factory(Provider<StreamRoomController> chatSessionProvider,
      Provider<RoomSignalSender> roomStateManagerProvider,
      Provider<SensitiveWordManager> messageManagerProvider,
      Provider<QuickCommentManager> audioManagerProvider,
      Provider<UiEventManager> userManagerProvider, Provider<AnalyticsManager> dispatcherProvider,
      Provider<Context> contextProvider) {
    this.chatSessionProvider = chatSessionProvider;
    this.roomStateManagerProvider = roomStateManagerProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatInputViewModel get() {
    // Java evaluates the arguments left to right, so the providers are queried in field order.
    // Whether each one returns a shared or a fresh object depends on its own binding, not on this
    // factory.
    return newInstance(chatSessionProvider.get(), roomStateManagerProvider.get(), messageManagerProvider.get(), audioManagerProvider.get(), userManagerProvider.get(), dispatcherProvider.get(), contextProvider.get());
  }

  public static ChatInputViewModel newInstance(StreamRoomController chatSession,
      RoomSignalSender roomStateManager, SensitiveWordManager messageManager,
      QuickCommentManager audioManager, UiEventManager userManager, AnalyticsManager dispatcher,
      Context context) {
    // Every parameter has a distinct type, so a reordered call here fails to compile rather than
    // silently passing a dependency into the wrong slot.
    return new ChatInputViewModel(chatSession, roomStateManager, messageManager, audioManager, userManager, dispatcher, context);
  }
}
