/*
 * Provides the IO-qualified CoroutineScope by calling CoroutineScopeModule.provideIoScope() and
 * rejecting a null result through checkNotNullFromProvides. The factory has no dependencies, so
 * create() hands out one shared factory object instead of building a new one.
 */
package com.dratera.biubiuclubchat.di;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoroutineScopeModule_ProvideIoScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideIoScope();
  }

  public static CoroutineScopeModule_ProvideIoScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideIoScope() {
    return Preconditions.checkNotNullFromProvides(CoroutineScopeModule.INSTANCE.provideIoScope());
  }

  // This is a lazy holder: the JVM initializes the class, and with it INSTANCE, on the first
  // create() call, and class initialization is thread-safe.
  private static final class InstanceHolder {
    static final CoroutineScopeModule_ProvideIoScopeFactory INSTANCE = new CoroutineScopeModule_ProvideIoScopeFactory();
  }
}
