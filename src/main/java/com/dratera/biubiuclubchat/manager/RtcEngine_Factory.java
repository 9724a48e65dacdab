/*
 * Creates TrtcCloudManager objects with no constructor arguments, one new object per get(). create
 * returns a single shared factory from a lazily loaded holder class, since a factory without
 * providers has no state that could differ between copies.
 */
package com.dratera.biubiuclubchat.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RtcEngine_Factory implements Factory<TrtcCloudManager> {
  @Override
  public TrtcCloudManager get() {
    return newInstance();
  }

  public static RtcEngine_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrtcCloudManager newInstance() {
    return new TrtcCloudManager();
  }

  private static final class InstanceHolder {
    static final RtcEngine_Factory INSTANCE = new RtcEngine_Factory();
  }
}
