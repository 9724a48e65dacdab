/*
 * Dagger factory that wraps one MusicPlayer dependency into a new MusicViewModel on each get(),
 * resolving the player from its Provider every time.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import com.dratera.biubiuclubchat.manager.MusicPlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomMusicPlayerViewModel_Factory implements Factory<MusicViewModel> {
  private final Provider<MusicPlayer> musicPlayerManagerProvider;

  public RoomMusicPlayerViewModel_Factory(Provider<MusicPlayer> musicPlayerManagerProvider) {
    this.musicPlayerManagerProvider = musicPlayerManagerProvider;
  }

  @Override
  public MusicViewModel get() {
    return newInstance(musicPlayerManagerProvider.get());
  }

  /**
   * Static path for callers that already hold a MusicPlayer and want no Provider lookup.
   */
  public static MusicViewModel newInstance(MusicPlayer musicPlayerManager) {
    return new MusicViewModel(musicPlayerManager);
  }
}
