/*
 * Supplies RtcFacade objects for Dagger by resolving a TrtcCloudManager and a BeautyEffectManager
 * and passing them to the RtcFacade constructor. Each get() builds a new facade. The scope
 * metadata records javax.inject.Singleton, and the empty qualifier metadata shows that neither
 * dependency is qualified.
 */
package com.dratera.biubiuclubchat.manager.room;

import com.dratera.biubiuclubchat.manager.TrtcCloudManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RTCController_Factory implements Factory<RtcFacade> {
  private final Provider<TrtcCloudManager> rtcEngineProvider;

  private final Provider<BeautyEffectManager> beautyManagerProvider;

  public RTCController_Factory(Provider<TrtcCloudManager> rtcEngineProvider,
      Provider<BeautyEffectManager> beautyManagerProvider) {
    this.rtcEngineProvider = rtcEngineProvider;
    this.beautyManagerProvider = beautyManagerProvider;
  }

  @Override
  public RtcFacade get() {
    // The engine provider is queried before the beauty provider, matching the constructor's
    // parameter order.
    return newInstance(rtcEngineProvider.get(), beautyManagerProvider.get());
  }

  public static RTCController_Factory create(Provider<TrtcCloudManager> rtcEngineProvider,
      Provider<BeautyEffectManager> beautyManagerProvider) {
    return new RTCController_Factory(rtcEngineProvider, beautyManagerProvider);
  }

  public static RtcFacade newInstance(TrtcCloudManager rtcEngine,
      BeautyEffectManager beautyManager) {
    return new RtcFacade(rtcEngine, beautyManager);
  }
}
