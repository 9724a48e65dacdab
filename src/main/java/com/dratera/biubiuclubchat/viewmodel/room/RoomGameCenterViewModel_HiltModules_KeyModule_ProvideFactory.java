/*
 * Supplies the Boolean bound under Hilt's view-model key-set qualifier, taking it from
 * RoomGameCenterViewModelKeyModule.isEnabled() with no state of its own.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RoomGameCenterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result to satisfy Factory<Boolean>.
    return provide();
  }

  public static boolean provide() {
    return RoomGameCenterViewModelKeyModule.isEnabled();
  }
}
