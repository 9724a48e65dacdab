/*
 * Dagger factory that builds a RoomSignalSender from an ImChatManager and the room event bus.
 * create only stores the two providers; get resolves them in constructor order and passes them to
 * newInstance. The metadata records a Singleton scope and no qualifiers.
 */
package com.dratera.biubiuclubchat.manager.room;

import com.dratera.biubiuclubchat.manager.ImChatManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata(
    "javax.inject.Singleton"
)
@QualifierMetadata
@DaggerGenerated
public final class MessageSender_Factory implements Factory<RoomSignalSender> {
  private final Provider<ImChatManager> imManagerProvider;

  private final Provider<RoomEventBus> eventBusProvider;

  public MessageSender_Factory(Provider<ImChatManager> imManagerProvider,
      Provider<RoomEventBus> eventBusProvider) {
    this.imManagerProvider = imManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public RoomSignalSender get() {
    // Each call resolves both providers and builds a new RoomSignalSender; single-instance reuse
    // comes from the wrapping binding.
    return newInstance(imManagerProvider.get(), eventBusProvider.get());
  }

  public static MessageSender_Factory create(Provider<ImChatManager> imManagerProvider,
      Provider<RoomEventBus> eventBusProvider) {
    return new MessageSender_Factory(imManagerProvider, eventBusProvider);
  }

  public static RoomSignalSender newInstance(ImChatManager imManager, RoomEventBus eventBus) {
    // Argument order matches the RoomSignalSender constructor: chat manager first, then event bus.
    return new RoomSignalSender(imManager, eventBus);
  }
}
