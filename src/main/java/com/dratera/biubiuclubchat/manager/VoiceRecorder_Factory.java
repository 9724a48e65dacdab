/*
 * Dagger factory that creates a VoiceRecorder from the application Context selected by the
 * ApplicationContext qualifier; create only stores the provider, and the Context is fetched when
 * get runs.
 */
package com.dratera.biubiuclubchat.manager;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata(
    "javax.inject.Singleton"
)
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class VoiceRecorder_Factory implements Factory<VoiceRecorder> {
  private final Provider<Context> contextProvider;

  public VoiceRecorder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VoiceRecorder get() {
    // Each call builds a fresh VoiceRecorder; reuse under the Singleton scope comes from the layer
    // wrapping this factory.
    return newInstance(contextProvider.get());
  }

  public static VoiceRecorder_Factory create(Provider<Context> contextProvider) {
    return new VoiceRecorder_Factory(contextProvider);
  }

  public static VoiceRecorder newInstance(Context context) {
    return new VoiceRecorder(context);
  }
}
