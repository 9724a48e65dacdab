/*
 * Despite its name, this factory yields MicMenuPermissionMapper objects. Each one wraps the
 * PermissionService taken from the stored provider when get runs.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import noble.PermissionService;

/**
 * Provides a MicMenuPermissionMapper built around a PermissionService. A new calculator is
 * created on every get call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MicMenuPermissionCalculator_Factory implements Factory<MicMenuPermissionMapper> {
  /**
   * Resolved on every get call, so each mapper receives whatever PermissionService the provider
   * returns at that moment.
   */
  private Provider<PermissionService> managerProvider;

  public MicMenuPermissionCalculator_Factory(Provider<PermissionService> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public MicMenuPermissionMapper get() {
    return newInstance(managerProvider.get());
  }

  /**
   * Static factory equivalent to the public constructor.
   */
  public static MicMenuPermissionCalculator_Factory create(
      Provider<PermissionService> managerProvider) {
    return new MicMenuPermissionCalculator_Factory(managerProvider);
  }

  /**
   * Builds a mapper directly from a PermissionService, with no provider involved.
   */
  public static MicMenuPermissionMapper newInstance(PermissionService manager) {
    return new MicMenuPermissionMapper(manager);
  }
}
