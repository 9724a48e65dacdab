/*
 * Maps the RegisterViewModel class to a ViewModel binding in the ViewModelComponent, the
 * counterpart of the key-set entry in RegisterViewModelKeys. @Binds only exposes the existing
 * RegisterViewModel binding as a ViewModel.
 */
package com.dratera.biubiuclubchat.viewmodel.account;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of RegisterViewModel: puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AccountTaskMarker {
  @Binds
  @IntoMap
  @LazyClassKey(RegisterViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(RegisterViewModel vm);
}
