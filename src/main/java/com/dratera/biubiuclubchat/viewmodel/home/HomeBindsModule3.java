package com.dratera.biubiuclubchat.viewmodel.home;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt's binds module for HomeViewModel2: puts it into the ViewModel map under its class.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class HomeBindsModule3 {
  @Binds
  @IntoMap
  @LazyClassKey(HomeViewModel2.class)
  @HiltViewModelMap
  abstract ViewModel binds(HomeViewModel2 vm);
}
