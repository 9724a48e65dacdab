/*
 * Supplies the key-set Boolean for RoomAnnouncementViewModel by delegating to
 * AnnouncementViewModelKeys.isEnabled, which returns true. Nothing is cached, so get() boxes a
 * fresh result on every call.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class RoomAnnouncementViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return AnnouncementViewModelKeys.isEnabled();
  }
}
