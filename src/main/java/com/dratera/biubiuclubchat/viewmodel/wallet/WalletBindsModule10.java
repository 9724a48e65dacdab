package com.dratera.biubiuclubchat.viewmodel.wallet;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of WithdrawViewModel (the WithdrawViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class WalletBindsModule10 {
  @Binds
  @IntoMap
  @LazyClassKey(WithdrawViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(WithdrawViewModel vm);
}
