/*
 * Dagger factory that creates a VoicePlayer from the application Context selected by the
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
public final class VoicePlayer_Factory implements Factory<VoicePlayer> {
  private final Provider<Context> contextProvider;

  public VoicePlayer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VoicePlayer get() {
    // Each call builds a fresh VoicePlayer; reuse under the Singleton scope comes from the layer
    // wrapping this factory.
    return newInstance(contextProvider.get());
  }

  public static VoicePlayer_Factory create(Provider<Context> contextProvider) {
    return new VoicePlayer_Factory(contextProvider);
  }

  public static VoicePlayer newInstance(Context context) {
    return new VoicePlayer(context);
  }
}
