package com.dratera.biubiuclubchat.viewmodel.guild;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of GuildLeaderViewModel (the GuildLeaderViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class GuildLeaderViewModel_HiltModules_BindsModule {
  @Binds
  @IntoMap
  @LazyClassKey(GuildLeaderViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(GuildLeaderViewModel vm);
}
