/*
 * Dagger factory that creates a RoomCreateViewModel from nine dependencies, including the
 * Application and a SavedStateHandle. The constructor keeps one Provider per dependency. get()
 * pulls one value from each Provider in declaration order and passes them to newInstance, which
 * forwards them unchanged to the view model constructor. The factory holds no state beyond the
 * providers and builds a new view model on each get().
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import app.analytics.RoomAnalytics;

import com.dratera.biubiuclubchat.domain.usecase.room.RoomEntryUseCase;
import com.dratera.biubiuclubchat.manager.UploadManager;
import com.dratera.biubiuclubchat.manager.room.RtcFacade;
import com.dratera.biubiuclubchat.repository.IndexRepository;
import com.dratera.biubiuclubchat.repository.StreamRepository;


import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomCreateViewModel_Factory implements Factory<RoomCreateViewModel> {
  private final Provider<StreamRepository> chatRepositoryProvider;

  /**
   * This field is written fully qualified as stream.api.StreamRepository, while
   * chatRepositoryProvider uses the imported repository-package StreamRepository, so the two are
   * distinct bindings despite the shared simple name.
   */
  private final Provider<stream.api.StreamRepository> preferenceStoreProvider;

  private final Provider<IndexRepository> roomRepositoryProvider;

  private final Provider<UploadManager> giftManagerProvider;

  private final Provider<RoomEntryUseCase> createRoomUseCaseProvider;

  private final Provider<RoomAnalytics> errorHandlerProvider;

  private final Provider<RtcFacade> roomCallManagerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * In Hilt's view-model component a SavedStateHandle is supplied per view model, so get()
   * receives the handle tied to the view model being created.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public RoomCreateViewModel_Factory(Provider<StreamRepository> chatRepositoryProvider,
      Provider<stream.api.StreamRepository> preferenceStoreProvider,
      Provider<IndexRepository> roomRepositoryProvider,
      Provider<UploadManager> giftManagerProvider,
      Provider<RoomEntryUseCase> createRoomUseCaseProvider,
      Provider<RoomAnalytics> errorHandlerProvider,
      Provider<RtcFacade> roomCallManagerProvider, Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.createRoomUseCaseProvider = createRoomUseCaseProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.roomCallManagerProvider = roomCallManagerProvider;
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public RoomCreateViewModel get() {
    return newInstance(chatRepositoryProvider.get(), preferenceStoreProvider.get(), roomRepositoryProvider.get(), giftManagerProvider.get(), createRoomUseCaseProvider.get(), errorHandlerProvider.get(), roomCallManagerProvider.get(), applicationProvider.get(), savedStateHandleProvider.get());
  }

  public static RoomCreateViewModel newInstance(StreamRepository chatRepository,
      stream.api.StreamRepository preferenceStore, IndexRepository roomRepository,
      UploadManager giftManager, RoomEntryUseCase createRoomUseCase, RoomAnalytics errorHandler,
      RtcFacade roomCallManager, Application application, SavedStateHandle savedStateHandle) {
    // The argument order matches the RoomCreateViewModel constructor. The two StreamRepository
    // arguments differ in type, so the compiler catches a swap of those positions.
    return new RoomCreateViewModel(chatRepository, preferenceStore, roomRepository, giftManager, createRoomUseCase, errorHandler, roomCallManager, application, savedStateHandle);
  }
}
