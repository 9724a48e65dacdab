/*
 * Creates an RtcEventRouter around an RtcFacade taken from a single raw provider. Every get()
 * builds a new router, and newInstance() serves callers that already hold the facade.
 */
package com.dratera.biubiuclubchat.data.source.room;

import app.rtc.RtcEventRouter;

import com.dratera.biubiuclubchat.manager.room.RtcFacade;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class RtcCallbackRouter_Factory implements Factory<RtcEventRouter> {

  private Provider rtcManagerProvider;

  public RtcCallbackRouter_Factory(Provider rtcManagerProvider) {
    this.rtcManagerProvider = rtcManagerProvider;
  }

  @Override
  public RtcEventRouter get() {

    // This cast is the only type check applied to the untyped provider's value.
    return newInstance((RtcFacade) rtcManagerProvider.get());
  }

  public static RtcEventRouter newInstance(RtcFacade rtcFacade) {
    return new RtcEventRouter(rtcFacade);
  }
}
