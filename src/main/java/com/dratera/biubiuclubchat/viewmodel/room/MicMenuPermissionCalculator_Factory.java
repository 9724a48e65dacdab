package com.dratera.biubiuclubchat.viewmodel.room;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import noble.PermissionService;

/**
 * Provides a MicMenuPermissionCalculator built around a PermissionService. A new calculator is
 * created on every get call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MicMenuPermissionCalculator_Factory implements Factory<MicMenuPermissionCalculator> {
  private Provider<PermissionService> managerProvider;

  @Override
  public MicMenuPermissionCalculator get() {
    return newInstance(managerProvider.get());
  }

  public static MicMenuPermissionCalculator newInstance(PermissionService manager) {
    return new MicMenuPermissionCalculator(manager);
  }
}
