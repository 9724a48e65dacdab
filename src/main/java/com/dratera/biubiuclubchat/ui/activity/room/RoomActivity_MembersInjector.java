/*
 * Static helpers that write RoomActivity's three injected dependencies straight into its fields,
 * one setter per field, so those fields cannot be private.
 */
package com.dratera.biubiuclubchat.ui.activity.room;

import com.dratera.biubiuclubchat.manager.room.RoomEntryManager;
import com.dratera.biubiuclubchat.manager.room.RoomVideoCoordinator;
import com.dratera.biubiuclubchat.manager.room.VideoViewManager;

import dagger.MembersInjector;

public abstract class RoomActivity_MembersInjector implements MembersInjector<RoomActivity> {
  /**
   * Stores the RoomEntryManager in the field named roomGateway; no null check is made.
   */
  public static void injectRoomGateway(RoomActivity instance, RoomEntryManager roomGateway) {
    instance.roomGateway = roomGateway;
  }

  /**
   * The RoomVideoCoordinator goes into the field named videoViewBridge.
   */
  public static void injectVideoViewBridge(RoomActivity instance, RoomVideoCoordinator videoViewBridge) {
    instance.videoViewBridge = videoViewBridge;
  }

  /**
   * Assigns videoViewManager as passed, replacing any earlier value.
   */
  public static void injectVideoViewManager(RoomActivity instance, VideoViewManager videoViewManager) {
    instance.videoViewManager = videoViewManager;
  }
}
