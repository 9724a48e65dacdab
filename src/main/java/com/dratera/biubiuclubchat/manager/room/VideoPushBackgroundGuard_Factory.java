/*
 * Produces AwayBitmapRenderer objects from an application Context, the RoomStateManager, an
 * RtcFacade, a LocaleSwitchManager and a coroutine scope. Each get() resolves the five providers
 * in that order and passes them to the AwayBitmapRenderer constructor. RtcFacade is also an input
 * to RtcConnectionManager_Factory. No instance is cached, and the Singleton scope in the metadata
 * is not applied inside this class.
 */
package com.dratera.biubiuclubchat.manager.room;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.dratera.biubiuclubchat.manager.LocaleSwitchManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records Hilt's ApplicationContext and the ApplicationIoScope qualifier. They fit the Context and
 * CoroutineScope dependencies, which the component must bind under those qualifiers.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.dratera.biubiuclubchat.di.ApplicationIoScope"
})
@DaggerGenerated
public final class VideoPushBackgroundGuard_Factory implements Factory<AwayBitmapRenderer> {
  private final Provider<Context> contextProvider;

  private final Provider<RoomStateManager> stateManagerProvider;

  // Named rtcControllerProvider but typed RtcFacade; the RtcRoomManager factory asks for the same
  // type.
  private final Provider<RtcFacade> rtcControllerProvider;

  private final Provider<LocaleSwitchManager> languageManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public VideoPushBackgroundGuard_Factory(Provider<Context> contextProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<RtcFacade> rtcControllerProvider,
      Provider<LocaleSwitchManager> languageManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.rtcControllerProvider = rtcControllerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public AwayBitmapRenderer get() {
    // Providers are called left to right, and a failure in any of them leaves no renderer built.
    return newInstance(contextProvider.get(), stateManagerProvider.get(), rtcControllerProvider.get(), languageManagerProvider.get(), scopeProvider.get());
  }

  public static VideoPushBackgroundGuard_Factory create(Provider<Context> contextProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<RtcFacade> rtcControllerProvider,
      Provider<LocaleSwitchManager> languageManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new VideoPushBackgroundGuard_Factory(contextProvider, stateManagerProvider, rtcControllerProvider, languageManagerProvider, scopeProvider);
  }

  // Builds from resolved instances. The argument order must stay aligned with the
  // AwayBitmapRenderer constructor.
  public static AwayBitmapRenderer newInstance(Context context, RoomStateManager stateManager,
      RtcFacade rtcController, LocaleSwitchManager languageManager, CoroutineScope scope) {
    return new AwayBitmapRenderer(context, stateManager, rtcController, languageManager, scope);
  }
}
