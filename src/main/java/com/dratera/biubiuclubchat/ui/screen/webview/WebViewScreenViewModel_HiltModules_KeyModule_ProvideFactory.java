package com.dratera.biubiuclubchat.ui.screen.webview;

import features.pi.PiKeyModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Contributes to Hilt's view-model key set. The flag is read from PiKeyModule.provide()
 * again on each get(), then boxed.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WebViewScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideWebViewKeyEnabled();
  }

  public static boolean provideWebViewKeyEnabled() {
    return PiKeyModule.provide();
  }
}
