/*
 * Builds FloatingWindowManager objects from the Application, a FloatingWindowStore, the
 * RoomStateManager, a StreamRoomController, the QuitRoomUseCase and the main application
 * CoroutineScope. Each get() reads all six providers in that order and hands the values to
 * newInstance, which calls the constructor unchanged. Nothing is cached here, so the singleton
 * scope in the metadata has to be applied by whatever holds the factory.
 */
package com.dratera.biubiuclubchat.manager;

import kotlinx.coroutines.CoroutineScope;

import android.app.Application;

import app.rtc.StreamRoomController;

import com.dratera.biubiuclubchat.domain.usecase.room.QuitRoomUseCase;
import com.dratera.biubiuclubchat.manager.room.RoomStateManager;

import floatingwindow.FloatingWindowStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationMainScope")
@DaggerGenerated
public final class FloatingWindowManager_Factory implements Factory<FloatingWindowManager> {
  private final Provider<Application> applicationProvider;

  private final Provider<FloatingWindowStore> preferencesProvider;

  private final Provider<RoomStateManager> roomStateManagerProvider;

  private final Provider<StreamRoomController> roomStoreProvider;

  private final Provider<QuitRoomUseCase> quitRoomUseCaseProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * The preferences provider supplies the FloatingWindowStore, and the roomStore provider supplies
   * the StreamRoomController. Argument positions, not names, decide which constructor parameter
   * each one fills.
   */
  public FloatingWindowManager_Factory(Provider<Application> applicationProvider,
      Provider<FloatingWindowStore> preferencesProvider,
      Provider<RoomStateManager> roomStateManagerProvider,
      Provider<StreamRoomController> roomStoreProvider,
      Provider<QuitRoomUseCase> quitRoomUseCaseProvider, Provider<CoroutineScope> scopeProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
    this.roomStateManagerProvider = roomStateManagerProvider;
    this.roomStoreProvider = roomStoreProvider;
    this.quitRoomUseCaseProvider = quitRoomUseCaseProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public FloatingWindowManager get() {
    // QuitRoomUseCase and RoomStateManager are resolved at build time, so both must be
    // constructible before this manager. A failure in either provider aborts the whole get().
    return newInstance(applicationProvider.get(), preferencesProvider.get(), roomStateManagerProvider.get(), roomStoreProvider.get(), quitRoomUseCaseProvider.get(), scopeProvider.get());
  }

  public static FloatingWindowManager_Factory create(
      Provider<Application> applicationProvider, Provider<FloatingWindowStore> preferencesProvider,
      Provider<RoomStateManager> roomStateManagerProvider,
      Provider<StreamRoomController> roomStoreProvider,
      Provider<QuitRoomUseCase> quitRoomUseCaseProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new FloatingWindowManager_Factory(applicationProvider, preferencesProvider, roomStateManagerProvider, roomStoreProvider, quitRoomUseCaseProvider, scopeProvider);
  }

  /**
   * Takes plain values, so callers that already hold them can skip the providers. The order must
   * mirror the FloatingWindowManager constructor.
   */
  public static FloatingWindowManager newInstance(Application application,
      FloatingWindowStore preferences, RoomStateManager roomStateManager,
      StreamRoomController roomStore, QuitRoomUseCase quitRoomUseCase, CoroutineScope scope) {
    return new FloatingWindowManager(application, preferences, roomStateManager, roomStore, quitRoomUseCase, scope);
  }
}
