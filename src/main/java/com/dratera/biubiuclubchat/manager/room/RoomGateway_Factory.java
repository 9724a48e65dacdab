/*
 * Produces RoomEntryManager objects from seven dependencies: an Android Context, the
 * StreamRoomController, a logger, room analytics, two room use cases and the stream repository.
 * Each get() resolves every provider in declaration order and passes the results positionally to
 * the RoomEntryManager constructor. No instance is kept here, so any sharing comes from how the
 * component applies the Singleton scope recorded in the metadata.
 */
package com.dratera.biubiuclubchat.manager.room;

import app.rtc.StreamRoomController;

import app.analytics.RoomAnalytics;

import android.content.Context;

import com.dratera.biubiuclubchat.domain.usecase.room.LeaveMicUseCase;
import com.dratera.biubiuclubchat.domain.usecase.room.RoomEntryUseCase;
import com.dratera.biubiuclubchat.manager.KinesisLogger;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records Singleton scope and Hilt's ApplicationContext qualifier. Context is the only dependency
 * of that type, so the component has to supply the application-level Context here, not an activity
 * or other short-lived one.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RoomGateway_Factory implements Factory<RoomEntryManager> {
  /**
   * Holds the qualified Context provider. It is read only inside get(), so the context is fetched
   * at build time, not at factory creation.
   */
  private final Provider<Context> contextProvider;

  private final Provider<StreamRoomController> roomStoreProvider;

  private final Provider<KinesisLogger> appLogManagerProvider;

  private final Provider<RoomAnalytics> roomSessionAnalyticsProvider;

  private final Provider<RoomEntryUseCase> enterRoomUseCaseProvider;

  private final Provider<LeaveMicUseCase> leaveMicUseCaseProvider;

  private final Provider<StreamRepository> streamRepositoryProvider;

  public RoomGateway_Factory(Provider<Context> contextProvider,
      Provider<StreamRoomController> roomStoreProvider,
      Provider<KinesisLogger> appLogManagerProvider,
      Provider<RoomAnalytics> roomSessionAnalyticsProvider,
      Provider<RoomEntryUseCase> enterRoomUseCaseProvider,
      Provider<LeaveMicUseCase> leaveMicUseCaseProvider,
      Provider<StreamRepository> streamRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.roomStoreProvider = roomStoreProvider;
    this.appLogManagerProvider = appLogManagerProvider;
    this.roomSessionAnalyticsProvider = roomSessionAnalyticsProvider;
    this.enterRoomUseCaseProvider = enterRoomUseCaseProvider;
    this.leaveMicUseCaseProvider = leaveMicUseCaseProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
  }

  @Override
  public RoomEntryManager get() {
    // Evaluates all seven providers left to right, then constructs. A failing provider aborts the
    // call before RoomEntryManager exists.
    return newInstance(contextProvider.get(), roomStoreProvider.get(), appLogManagerProvider.get(), roomSessionAnalyticsProvider.get(), enterRoomUseCaseProvider.get(), leaveMicUseCaseProvider.get(), streamRepositoryProvider.get());
  }

  /**
   * Static creation path; it only wraps the constructor and resolves nothing.
   */
  public static RoomGateway_Factory create(Provider<Context> contextProvider,
      Provider<StreamRoomController> roomStoreProvider,
      Provider<KinesisLogger> appLogManagerProvider,
      Provider<RoomAnalytics> roomSessionAnalyticsProvider,
      Provider<RoomEntryUseCase> enterRoomUseCaseProvider,
      Provider<LeaveMicUseCase> leaveMicUseCaseProvider,
      Provider<StreamRepository> streamRepositoryProvider) {
    return new RoomGateway_Factory(contextProvider, roomStoreProvider, appLogManagerProvider, roomSessionAnalyticsProvider, enterRoomUseCaseProvider, leaveMicUseCaseProvider, streamRepositoryProvider);
  }

  /**
   * Builds directly from resolved instances. The argument order mirrors the RoomEntryManager
   * constructor and must change with it.
   */
  public static RoomEntryManager newInstance(Context context, StreamRoomController roomStore,
      KinesisLogger appLogManager, RoomAnalytics roomSessionAnalytics,
      RoomEntryUseCase enterRoomUseCase, LeaveMicUseCase leaveMicUseCase,
      StreamRepository streamRepository) {
    return new RoomEntryManager(context, roomStore, appLogManager, roomSessionAnalytics, enterRoomUseCase, leaveMicUseCase, streamRepository);
  }
}
