/*
 * Creates a RoomPermissionServiceImpl with its no-argument constructor. It needs no dependencies,
 * so the factory holds no state and each get() call builds a new object.
 */
package com.dratera.biubiuclubchat.domain.permission;

import roompermission.RoomPermissionServiceImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RoomPermissionServiceImpl_Factory implements Factory<RoomPermissionServiceImpl> {
  @Override
  public RoomPermissionServiceImpl get() {
    return newInstance();
  }

  public static RoomPermissionServiceImpl newInstance() {
    return new RoomPermissionServiceImpl();
  }
}
