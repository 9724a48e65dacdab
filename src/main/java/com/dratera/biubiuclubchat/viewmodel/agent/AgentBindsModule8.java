package com.dratera.biubiuclubchat.viewmodel.agent;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of AgentViewModel3 (the SellerRecordViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AgentBindsModule8 {
  @Binds
  @IntoMap
  @LazyClassKey(AgentViewModel3.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AgentViewModel3 vm);
}
