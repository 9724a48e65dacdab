/*
 * Creates QuickCommentManager objects from a StreamRepository and a coroutine scope. get()
 * resolves both providers, the repository first, and forwards them to newInstance. create wraps
 * the providers in a new factory, and nothing is cached between calls.
 */
package com.dratera.biubiuclubchat.manager;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationMainScope")
@DaggerGenerated
public final class QuickCommentManager_Factory implements Factory<QuickCommentManager> {
  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public QuickCommentManager_Factory(Provider<StreamRepository> streamRepositoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public QuickCommentManager get() {
    return newInstance(streamRepositoryProvider.get(), scopeProvider.get());
  }

  public static QuickCommentManager_Factory create(
      Provider<StreamRepository> streamRepositoryProvider, Provider<CoroutineScope> scopeProvider) {
    return new QuickCommentManager_Factory(streamRepositoryProvider, scopeProvider);
  }

  /**
   * Builds from ready instances; get() routes through here, so there is one constructor call site.
   */
  public static QuickCommentManager newInstance(StreamRepository streamRepository,
      CoroutineScope scope) {
    return new QuickCommentManager(streamRepository, scope);
  }
}
