/*
 * Supplies the Boolean for Hilt's key-set qualifier by asking RoomFeatureToggleD.isEnabled() again
 * on every call.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RoomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive returned by provideKeySet into the Boolean that Factory requires.
    return provideKeySet();
  }

  public static boolean provideKeySet() {
    return RoomFeatureToggleD.isEnabled();
  }
}
