/*
 * Dagger factory that builds a BeautyEffectManager from eight dependencies: the application
 * Context, the TRTC cloud manager, global config, beauty resources, app assets, the remote JSON
 * cache, beauty analytics and a coroutine scope. create keeps the providers unresolved; get
 * resolves one value from each in constructor order and passes them to newInstance, which calls
 * the constructor. The metadata records a Singleton scope and two qualifiers.
 */
package com.dratera.biubiuclubchat.manager.room;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import com.dratera.biubiuclubchat.manager.AppAssetManager;
import com.dratera.biubiuclubchat.manager.RemoteJsonCache;
import com.dratera.biubiuclubchat.manager.TrtcCloudManager;
import com.dratera.biubiuclubchat.manager.GlobalConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.analytics.BeautyAnalytics;

/**
 * ApplicationContext qualifies the Context dependency and ApplicationIoScope qualifies the
 * coroutine scope; the other six dependencies are unqualified.
 */
@ScopeMetadata(
    "javax.inject.Singleton"
)
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.dratera.biubiuclubchat.di.ApplicationIoScope"
})
@DaggerGenerated
public final class BeautyManager_Factory implements Factory<BeautyEffectManager> {
  private final Provider<Context> contextProvider;

  // Supplies a TrtcCloudManager under the field name rtcEngineProvider, passed as the rtcEngine
  // constructor argument.
  private final Provider<TrtcCloudManager> rtcEngineProvider;

  // Supplies the GlobalConfigManager, passed as the coreConfigManager constructor argument.
  private final Provider<GlobalConfigManager> coreConfigManagerProvider;

  // BeautyResourceManager_Factory in this package builds this type from a Context and a scope.
  private final Provider<BeautyResourceManager> beautyResourceManagerProvider;

  private final Provider<AppAssetManager> appAssetsManagerProvider;

  private final Provider<RemoteJsonCache> remoteJsonCacheProvider;

  private final Provider<BeautyAnalytics> beautyAnalyticsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public BeautyManager_Factory(Provider<Context> contextProvider,
      Provider<TrtcCloudManager> rtcEngineProvider,
      Provider<GlobalConfigManager> coreConfigManagerProvider,
      Provider<BeautyResourceManager> beautyResourceManagerProvider,
      Provider<AppAssetManager> appAssetsManagerProvider,
      Provider<RemoteJsonCache> remoteJsonCacheProvider,
      Provider<BeautyAnalytics> beautyAnalyticsProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.rtcEngineProvider = rtcEngineProvider;
    this.coreConfigManagerProvider = coreConfigManagerProvider;
    this.beautyResourceManagerProvider = beautyResourceManagerProvider;
    this.appAssetsManagerProvider = appAssetsManagerProvider;
    this.remoteJsonCacheProvider = remoteJsonCacheProvider;
    this.beautyAnalyticsProvider = beautyAnalyticsProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public BeautyEffectManager get() {
    // All eight providers are resolved on every call and a new BeautyEffectManager is built each
    // time; keeping one instance under the Singleton scope is left to the wrapping binding.
    return newInstance(contextProvider.get(), rtcEngineProvider.get(), coreConfigManagerProvider.get(), beautyResourceManagerProvider.get(), appAssetsManagerProvider.get(), remoteJsonCacheProvider.get(), beautyAnalyticsProvider.get(), scopeProvider.get());
  }

  public static BeautyManager_Factory create(Provider<Context> contextProvider,
      Provider<TrtcCloudManager> rtcEngineProvider,
      Provider<GlobalConfigManager> coreConfigManagerProvider,
      Provider<BeautyResourceManager> beautyResourceManagerProvider,
      Provider<AppAssetManager> appAssetsManagerProvider,
      Provider<RemoteJsonCache> remoteJsonCacheProvider,
      Provider<BeautyAnalytics> beautyAnalyticsProvider,
      Provider<CoroutineScope> scopeProvider) {
    // Stores the eight providers only, so constructing the factory triggers none of the
    // dependencies.
    return new BeautyManager_Factory(contextProvider, rtcEngineProvider, coreConfigManagerProvider, beautyResourceManagerProvider, appAssetsManagerProvider, remoteJsonCacheProvider, beautyAnalyticsProvider, scopeProvider);
  }

  public static BeautyEffectManager newInstance(Context context, TrtcCloudManager rtcEngine,
      GlobalConfigManager coreConfigManager, BeautyResourceManager beautyResourceManager,
      AppAssetManager appAssetsManager, RemoteJsonCache remoteJsonCache,
      BeautyAnalytics beautyAnalytics, CoroutineScope scope) {
    // Argument order must match the BeautyEffectManager constructor: context, rtc engine, config,
    // resources, assets, JSON cache, analytics, scope.
    return new BeautyEffectManager(context, rtcEngine, coreConfigManager, beautyResourceManager, appAssetsManager, remoteJsonCache, beautyAnalytics, scope);
  }
}
