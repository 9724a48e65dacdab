/*
 * Provides the main-thread CoroutineScope from CoroutineScopeModule.provideMainScope(), and fails
 * with NullPointerException if the module returns null. get() calls the module on every
 * invocation, so each call yields whatever object the module returns at that moment. The factory
 * keeps no scope of its own.
 */
package com.dratera.biubiuclubchat.di;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * This binding has the same CoroutineScope type as the IO scope factory. Only the
 * ApplicationMainScope qualifier tells the two bindings apart.
 */
@DaggerGenerated
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationMainScope")
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoroutineScopeModule_ProvideMainScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideMainScope();
  }

  public static CoroutineScopeModule_ProvideMainScopeFactory create() {
    // Returns the single stateless factory held in InstanceHolder rather than allocating a new
    // one. The holder class is initialized on first use.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideMainScope() {
    return Preconditions.checkNotNullFromProvides(CoroutineScopeModule.INSTANCE.provideMainScope());
  }

  private static final class InstanceHolder {
    static final CoroutineScopeModule_ProvideMainScopeFactory INSTANCE = new CoroutineScopeModule_ProvideMainScopeFactory();
  }
}
