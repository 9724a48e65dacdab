/*
 * Pairs with PublicChatKeyModule, which adds MusicViewModel to the activity-retained key set. This
 * binding supplies the instance inside ViewModelComponent, keyed lazily by class.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of MusicViewModel: puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class PlayerRoomModule {
  @Binds
  @IntoMap
  @LazyClassKey(MusicViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(MusicViewModel vm);
}
