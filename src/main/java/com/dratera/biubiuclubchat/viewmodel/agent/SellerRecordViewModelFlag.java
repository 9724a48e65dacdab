/*
 * Hilt module in the activity-retained component that puts true into the HiltViewModelMap.KeySet
 * map under the AgentViewModel3 class key. This marks AgentViewModel3 as a Hilt view model.
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public abstract class SellerRecordViewModelFlag {
    @Provides
    @IntoMap
    @LazyClassKey(AgentViewModel3.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
        return true;
    }
}
