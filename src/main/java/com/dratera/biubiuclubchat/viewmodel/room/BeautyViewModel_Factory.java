/*
 * Builds BeautyViewModel instances from a single BeautyEffectManager provider. Each get call
 * resolves the provider and passes the manager to newInstance, which calls the constructor. Unlike
 * the other factories shown, this one has no static create method, so callers use the constructor
 * directly.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import com.dratera.biubiuclubchat.manager.room.BeautyEffectManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BeautyViewModel_Factory implements Factory<BeautyViewModel> {
  private Provider<BeautyEffectManager> managerProvider;

  public BeautyViewModel_Factory(Provider<BeautyEffectManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public BeautyViewModel get() {
    return newInstance(managerProvider.get());
  }

  public static BeautyViewModel newInstance(BeautyEffectManager manager) {
    return new BeautyViewModel(manager);
  }
}
