package com.dratera.biubiuclubchat.viewmodel.user;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of UserViewModel (the EditUserViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class UserBindsModule1 {
  @Binds
  @IntoMap
  @LazyClassKey(UserViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(UserViewModel vm);
}
