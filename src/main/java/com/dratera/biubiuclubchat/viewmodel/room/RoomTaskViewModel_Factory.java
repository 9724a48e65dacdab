/*
 * Supplies RoomTaskViewModel for Dagger. The view model takes no dependencies, so the factory
 * holds no state and each get() constructs a new instance.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomTaskViewModel_Factory implements Factory<RoomTaskViewModel> {
  @Override
  public RoomTaskViewModel get() {
    return newInstance();
  }

  public static RoomTaskViewModel newInstance() {
    return new RoomTaskViewModel();
  }
}
