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
 * Hilt binds module: the view model below goes into the view-model map. Abstract, never instantiated.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class SellerRecordMarker {
    /**
     * Puts AgentViewModel3 into the view-model map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AgentViewModel3.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AgentViewModel3 vm);
}
