package com.dratera.biubiuclubchat.data.repository;

import data.RoomConnectionServiceImpl;

import app.rtc.ImDataSource;
import app.rtc.RoomLocalSource;
import app.rtc.RtcDataSource;

import core.IoScope;

import com.dratera.biubiuclubchat.manager.room.RoomIdleManager;
import com.dratera.biubiuclubchat.manager.room.RoomStateMachine;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoomConnectionServiceImpl_Factory implements Factory<RoomConnectionServiceImpl> {
  private Provider<RtcDataSource> rtcDataSourceProvider;

  private Provider<ImDataSource> imDataSourceProvider;

  private Provider<RoomStateMachine> roomStateMachineProvider;

  private Provider<RoomIdleManager> roomIdleManagerProvider;

  private Provider<RoomLocalSource> roomLocalSourceProvider;

  private Provider<IoScope> scopeProvider;

  @Override
  public RoomConnectionServiceImpl get() {
    // All six providers are read eagerly on each call, in constructor order, so every dependency
    // exists before the service is constructed.
    return newInstance(rtcDataSourceProvider.get(), imDataSourceProvider.get(), roomStateMachineProvider.get(), roomIdleManagerProvider.get(), roomLocalSourceProvider.get(), scopeProvider.get());
  }

  public static RoomConnectionServiceImpl newInstance(RtcDataSource rtcDataSource,
      ImDataSource imDataSource, RoomStateMachine roomStateMachine, RoomIdleManager roomIdleManager,
      RoomLocalSource roomLocalSource, IoScope scope) {
    return new RoomConnectionServiceImpl(rtcDataSource, imDataSource, roomStateMachine, roomIdleManager, roomLocalSource, scope);
  }
}
