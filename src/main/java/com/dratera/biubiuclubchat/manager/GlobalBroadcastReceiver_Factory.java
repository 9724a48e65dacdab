/*
 * Builds GlobalBroadcastReceiver objects from the ImChatManager, a RoomEventParser and the
 * RoomEventBus, none of them qualified, as the empty qualifier metadata shows. get() takes each
 * one from its provider, and newInstance forwards them in the same order to the constructor.
 */
package com.dratera.biubiuclubchat.manager;

import com.dratera.biubiuclubchat.manager.room.RoomEventBus;
import com.dratera.biubiuclubchat.manager.room.RoomEventParser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GlobalBroadcastReceiver_Factory implements Factory<GlobalBroadcastReceiver> {
  private final Provider<ImChatManager> imManagerProvider;

  private final Provider<RoomEventParser> messageReceiverProvider;

  private final Provider<RoomEventBus> eventBusProvider;

  /**
   * The messageReceiver provider supplies a RoomEventParser. Its second position is what ties it
   * to the matching constructor parameter.
   */
  public GlobalBroadcastReceiver_Factory(Provider<ImChatManager> imManagerProvider,
      Provider<RoomEventParser> messageReceiverProvider, Provider<RoomEventBus> eventBusProvider) {
    this.imManagerProvider = imManagerProvider;
    this.messageReceiverProvider = messageReceiverProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public GlobalBroadcastReceiver get() {
    // The IM manager is resolved first, so any failure in creating it stops construction before
    // the parser or the bus is fetched.
    return newInstance(imManagerProvider.get(), messageReceiverProvider.get(), eventBusProvider.get());
  }

  public static GlobalBroadcastReceiver_Factory create(
      Provider<ImChatManager> imManagerProvider,
      Provider<RoomEventParser> messageReceiverProvider,
      Provider<RoomEventBus> eventBusProvider) {
    return new GlobalBroadcastReceiver_Factory(imManagerProvider, messageReceiverProvider, eventBusProvider);
  }

  public static GlobalBroadcastReceiver newInstance(ImChatManager imManager,
      RoomEventParser messageReceiver, RoomEventBus eventBus) {
    return new GlobalBroadcastReceiver(imManager, messageReceiver, eventBus);
  }
}
