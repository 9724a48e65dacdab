/*
 * Builds MusicPlayer for Dagger; its single dependency is the TrtcCloudManager held in the
 * rtcEngineProvider field. create stores that provider, and each get resolves it and passes it to
 * newInstance, which constructs the MusicPlayer. The Singleton scope in the metadata is applied by
 * the component, not here.
 */
package com.dratera.biubiuclubchat.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MusicManager_Factory implements Factory<MusicPlayer> {
  private final Provider<TrtcCloudManager> rtcEngineProvider;

  public MusicManager_Factory(Provider<TrtcCloudManager> rtcEngineProvider) {
    this.rtcEngineProvider = rtcEngineProvider;
  }

  @Override
  public MusicPlayer get() {
    return newInstance(rtcEngineProvider.get());
  }

  public static MusicManager_Factory create(Provider<TrtcCloudManager> rtcEngineProvider) {
    return new MusicManager_Factory(rtcEngineProvider);
  }

  public static MusicPlayer newInstance(TrtcCloudManager rtcEngine) {
    return new MusicPlayer(rtcEngine);
  }
}
