/*
 * Dagger Factory that builds an ErrorMappingInterceptor, which needs no dependencies; get()
 * delegates to newInstance(), so every call returns a new interceptor and the factory holds no
 * state.
 */
package com.dratera.biubiuclubchat.network.interceptor;

import app.network.interceptor.ErrorMappingInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ErrorHandlingInterceptor_Factory implements Factory<ErrorMappingInterceptor> {
  @Override
  public ErrorMappingInterceptor get() {
    return newInstance();
  }

  public static ErrorMappingInterceptor newInstance() {
    return new ErrorMappingInterceptor();
  }
}
