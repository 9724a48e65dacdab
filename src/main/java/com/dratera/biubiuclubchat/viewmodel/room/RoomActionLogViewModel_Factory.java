/*
 * Builds ActionLogViewModel for Dagger from one AnchorApiService provider. get() resolves the
 * provider, and newInstance passes the service to the constructor.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import com.dratera.biubiuclubchat.network.AnchorApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomActionLogViewModel_Factory implements Factory<ActionLogViewModel> {
  private final Provider<AnchorApiService> anchorApiServiceProvider;

  public RoomActionLogViewModel_Factory(Provider<AnchorApiService> anchorApiServiceProvider) {
    this.anchorApiServiceProvider = anchorApiServiceProvider;
  }

  @Override
  public ActionLogViewModel get() {
    // Each call returns a new ActionLogViewModel; whether the service instance is shared depends
    // on how its binding is scoped.
    return newInstance(anchorApiServiceProvider.get());
  }

  public static ActionLogViewModel newInstance(AnchorApiService anchorApiService) {
    return new ActionLogViewModel(anchorApiService);
  }
}
