/*
 * Builds an RtcDataSourceImpl from an RtcFacade, an RtcRoomManager and an RtcEventRouter. The
 * router argument has the type that RtcCallbackRouter_Factory yields. get() reads the three raw
 * providers in constructor order and delegates to newInstance(), keeping nothing between calls.
 */
package com.dratera.biubiuclubchat.data.source.room;

import app.rtc.RtcDataSourceImpl;
import app.rtc.RtcEventRouter;

import com.dratera.biubiuclubchat.manager.room.RtcFacade;
import com.dratera.biubiuclubchat.manager.room.RtcRoomManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class RtcDataSourceImpl_Factory implements Factory<RtcDataSourceImpl> {

  private Provider rtcManagerProvider;

  private Provider rtcSessionManagerProvider;

  /**
   * Supplies the RtcEventRouter, which becomes the third constructor argument.
   */
  private Provider callbackRouterProvider;

  public RtcDataSourceImpl_Factory(Provider rtcManagerProvider, Provider rtcSessionManagerProvider,
      Provider callbackRouterProvider) {
    this.rtcManagerProvider = rtcManagerProvider;
    this.rtcSessionManagerProvider = rtcSessionManagerProvider;
    this.callbackRouterProvider = callbackRouterProvider;
  }

  @Override
  public RtcDataSourceImpl get() {

    // The providers are read in the order facade, room manager, router. A value of the wrong type
    // fails at its cast with ClassCastException.
    return newInstance((RtcFacade) rtcManagerProvider.get(),
        (RtcRoomManager) rtcSessionManagerProvider.get(),
        (RtcEventRouter) callbackRouterProvider.get());
  }

  public static RtcDataSourceImpl newInstance(RtcFacade rtcManager,
      RtcRoomManager rtcSessionManager, RtcEventRouter callbackRouter) {
    return new RtcDataSourceImpl(rtcManager, rtcSessionManager, callbackRouter);
  }
}
