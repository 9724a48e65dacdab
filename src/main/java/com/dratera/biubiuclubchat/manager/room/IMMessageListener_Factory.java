/*
 * Dagger factory that builds a RoomMessageDispatcher from the chat manager, a RoomEventParser, the
 * room event bus, the room state manager, the oversize resolver and a coroutine scope. create
 * stores the six providers unresolved; get resolves one value from each in constructor order and
 * hands them to newInstance. The metadata marks the type Singleton-scoped and ties the scope to
 * the ApplicationIoScope qualifier.
 */
package com.dratera.biubiuclubchat.manager.room;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.manager.ImChatManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata(
    "javax.inject.Singleton"
)
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
public final class IMMessageListener_Factory implements Factory<RoomMessageDispatcher> {
  private final Provider<ImChatManager> imManagerProvider;

  /**
   * Supplies a RoomEventParser under the field name messageReceiverProvider;
   * MessageReceiver_Factory in this package builds that type with no dependencies.
   */
  private final Provider<RoomEventParser> messageReceiverProvider;

  private final Provider<RoomEventBus> eventBusProvider;

  private final Provider<RoomStateManager> stateManagerProvider;

  /**
   * Supplies the RoomOversizeResolver, passed as the oversizeResolver constructor argument.
   */
  private final Provider<RoomOversizeResolver> oversizeResolverProvider;

  /**
   * The coroutine scope bound under the ApplicationIoScope qualifier recorded above.
   */
  private final Provider<CoroutineScope> scopeProvider;

  public IMMessageListener_Factory(Provider<ImChatManager> imManagerProvider,
      Provider<RoomEventParser> messageReceiverProvider, Provider<RoomEventBus> eventBusProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<RoomOversizeResolver> oversizeResolverProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.imManagerProvider = imManagerProvider;
    this.messageReceiverProvider = messageReceiverProvider;
    this.eventBusProvider = eventBusProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.oversizeResolverProvider = oversizeResolverProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RoomMessageDispatcher get() {
    // Resolves all six providers on each call and builds a new RoomMessageDispatcher; keeping one
    // instance is the wrapping binding's job.
    return newInstance(imManagerProvider.get(), messageReceiverProvider.get(), eventBusProvider.get(), stateManagerProvider.get(), oversizeResolverProvider.get(), scopeProvider.get());
  }

  public static IMMessageListener_Factory create(Provider<ImChatManager> imManagerProvider,
      Provider<RoomEventParser> messageReceiverProvider, Provider<RoomEventBus> eventBusProvider,
      Provider<RoomStateManager> stateManagerProvider,
      Provider<RoomOversizeResolver> oversizeResolverProvider,
      Provider<CoroutineScope> scopeProvider) {
    // Only stores the providers; nothing is resolved until get runs.
    return new IMMessageListener_Factory(imManagerProvider, messageReceiverProvider, eventBusProvider, stateManagerProvider, oversizeResolverProvider, scopeProvider);
  }

  public static RoomMessageDispatcher newInstance(ImChatManager imManager,
      RoomEventParser messageReceiver, RoomEventBus eventBus, RoomStateManager stateManager,
      RoomOversizeResolver oversizeResolver, CoroutineScope scope) {
    // Argument order must match the RoomMessageDispatcher constructor: chat manager, parser, bus,
    // state, resolver, scope.
    return new RoomMessageDispatcher(imManager, messageReceiver, eventBus, stateManager, oversizeResolver, scope);
  }
}
