/*
 * Provides the OkHttp ConnectionPool from NetworkModule.provideConnectionPool(), which takes no
 * inputs. Because it needs no providers, a single factory object lives in InstanceHolder and
 * create() returns it. get() still calls the module on each invocation and null-checks the result.
 */
package com.dratera.biubiuclubchat.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.ConnectionPool;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideConnectionPoolFactory implements Factory<ConnectionPool> {
  @Override
  public ConnectionPool get() {
    return provideConnectionPool();
  }

  public static NetworkModule_ProvideConnectionPoolFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConnectionPool provideConnectionPool() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideConnectionPool());
  }

  // The JVM initializes this holder on first access to INSTANCE, which makes the lazy creation
  // thread-safe.
  private static final class InstanceHolder {
    static final NetworkModule_ProvideConnectionPoolFactory INSTANCE = new NetworkModule_ProvideConnectionPoolFactory();
  }
}
