/*
 * Supplies RoomStateHolder objects. Each get() resolves a RoomStateMachine, a RoomIdleManager and
 * a RoomStateManager provider and passes them, in that order, to the RoomStateHolder constructor.
 * The factory caches nothing, even though its metadata records Singleton scope.
 */
package com.dratera.biubiuclubchat.manager.room;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty qualifier list means all three dependencies are looked up by type alone.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RoomFacade_Factory implements Factory<RoomStateHolder> {
  private final Provider<RoomStateMachine> stateMachineProvider;

  private final Provider<RoomIdleManager> rtcIdleManagerProvider;

  private final Provider<RoomStateManager> stateManagerProvider;

  public RoomFacade_Factory(Provider<RoomStateMachine> stateMachineProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<RoomStateManager> stateManagerProvider) {
    this.stateMachineProvider = stateMachineProvider;
    this.rtcIdleManagerProvider = rtcIdleManagerProvider;
    this.stateManagerProvider = stateManagerProvider;
  }

  @Override
  public RoomStateHolder get() {
    // Every call builds a new RoomStateHolder. Providers are asked in the order state machine,
    // idle manager, state manager.
    return newInstance(stateMachineProvider.get(), rtcIdleManagerProvider.get(), stateManagerProvider.get());
  }

  public static RoomFacade_Factory create(Provider<RoomStateMachine> stateMachineProvider,
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<RoomStateManager> stateManagerProvider) {
    return new RoomFacade_Factory(stateMachineProvider, rtcIdleManagerProvider, stateManagerProvider);
  }

  /**
   * Direct construction path from ready instances; get() funnels through it after resolving the
   * providers.
   */
  public static RoomStateHolder newInstance(RoomStateMachine stateMachine,
      RoomIdleManager rtcIdleManager, RoomStateManager stateManager) {
    return new RoomStateHolder(stateMachine, rtcIdleManager, stateManager);
  }
}
