/*
 * Supplies an ErrorMappingInterceptor that NetworkModule.INSTANCE builds with no inputs, throwing
 * NullPointerException if the module returns null. With no dependencies the factory has no state,
 * so create() always returns one shared instance.
 */
package com.dratera.biubiuclubchat.di;

import app.network.interceptor.ErrorMappingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideErrorHandlingInterceptorFactory implements Factory<ErrorMappingInterceptor> {
  @Override
  public ErrorMappingInterceptor get() {
    return provideErrorHandlingInterceptor();
  }

  public static NetworkModule_ProvideErrorHandlingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ErrorMappingInterceptor provideErrorHandlingInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideErrorHandlingInterceptor());
  }

  /**
   * Loaded only on the first create() call; JVM class initialisation makes the single INSTANCE
   * visible to all threads without locking.
   */
  private static final class InstanceHolder {
    static final NetworkModule_ProvideErrorHandlingInterceptorFactory INSTANCE = new NetworkModule_ProvideErrorHandlingInterceptorFactory();
  }
}
