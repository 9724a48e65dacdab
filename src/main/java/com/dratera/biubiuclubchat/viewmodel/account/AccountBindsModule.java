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
 * Hilt binds module of LoginViewModel (Login page): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class AccountBindsModule {
  @Binds
  @IntoMap
  @LazyClassKey(LoginViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(LoginViewModel vm);
}
