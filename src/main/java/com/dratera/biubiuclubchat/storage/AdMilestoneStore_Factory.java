/*
 * Dagger factory for AdMilestoneTracker that needs no inputs; create hands back one shared factory
 * object, while get and newInstance build a new tracker.
 */
package com.dratera.biubiuclubchat.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AdMilestoneStore_Factory implements Factory<AdMilestoneTracker> {
  @Override
  public AdMilestoneTracker get() {
    return newInstance();
  }

  public static AdMilestoneStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call still makes a new AdMilestoneTracker.
   */
  public static AdMilestoneTracker newInstance() {
    return new AdMilestoneTracker();
  }

  /**
   * Lazy holder: the JVM initialises INSTANCE only when create first touches this class, and class
   * initialisation is thread-safe.
   */
  private static final class InstanceHolder {
    static final AdMilestoneStore_Factory INSTANCE = new AdMilestoneStore_Factory();
  }
}
