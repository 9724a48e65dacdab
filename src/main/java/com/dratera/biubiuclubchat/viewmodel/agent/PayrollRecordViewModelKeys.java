/*
 * Adds a constant true key-set entry in the activity-retained component keyed by AgentViewModel,
 * the class PayrollRecordViewModel_Factory builds. Hilt thereby counts that class among the view
 * models it creates.
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/** Value provided by the view model's Hilt key module. */
 @Module
 @InstallIn(ActivityRetainedComponent.class)
 public abstract class PayrollRecordViewModelKeys {
 @Provides
 @IntoMap
 @LazyClassKey(AgentViewModel.class)
 @HiltViewModelMap.KeySet
 public static boolean isEnabled() {
 return true;
 }
}
