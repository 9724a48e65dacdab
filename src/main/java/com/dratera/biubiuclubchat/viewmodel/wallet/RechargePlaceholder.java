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
 * Hilt binds module: the view model below goes into the view-model map. Abstract, never instantiated.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class RechargePlaceholder {
    /**
     * Puts OrderDetailViewModel into the view-model map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OrderDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OrderDetailViewModel vm);
}
