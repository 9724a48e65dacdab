/*
 * Builds RoomMusicViewModel objects for Dagger from six dependency providers that are kept from
 * construction onward. get() takes one value from each provider, in field order, and hands them to
 * newInstance, which calls the view model's constructor with the arguments in position. No
 * instance is cached, so each get() call gives a new view model that holds whatever objects the
 * providers return at that moment.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import android.content.Context;

import app.rtc.StreamRoomController;
import com.dratera.biubiuclubchat.manager.MusicPlayer;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.UploadManager;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata names ApplicationContext, the Hilt qualifier on the Context dependency
 * that the context provider supplies.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RoomMusicViewModel_Factory implements Factory<RoomMusicViewModel> {
  private Provider<StreamRepository> repository;

  private Provider<UploadManager> manager;

  private Provider<UiEventManager> userManager;

  private Provider<StreamRoomController> settings;

  private Provider<MusicPlayer> roomManager;

  private Provider<Context> context;

  public RoomMusicViewModel_Factory(Provider<StreamRepository> repository,
      Provider<UploadManager> manager, Provider<UiEventManager> userManager,
      Provider<StreamRoomController> settings, Provider<MusicPlayer> roomManager,
      Provider<Context> context) {
    this.repository = repository;
    this.manager = manager;
    this.userManager = userManager;
    this.settings = settings;
    this.roomManager = roomManager;
    this.context = context;
  }

  @Override
  public RoomMusicViewModel get() {
    // Java evaluates these arguments left to right. If a provider's get() throws, the providers
    // after it are not called and no view model is built.
    return newInstance(repository.get(), manager.get(), userManager.get(), settings.get(), roomManager.get(), context.get());
  }

  public static RoomMusicViewModel newInstance(StreamRepository repository, UploadManager manager,
      UiEventManager userManager, StreamRoomController settings, MusicPlayer roomManager,
      Context context) {
    return new RoomMusicViewModel(repository, manager, userManager, settings, roomManager, context);
  }
}
