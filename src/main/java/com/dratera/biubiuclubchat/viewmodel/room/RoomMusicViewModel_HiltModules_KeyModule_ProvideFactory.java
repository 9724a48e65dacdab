/*
 * Binds a Boolean under Hilt's view-model key-set qualifier. get() boxes the value that
 * RoomMusicFeatureToggle.isEnabled() returns when it is called, and nothing is cached.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RoomMusicViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return RoomMusicFeatureToggle.isEnabled();
  }
}
