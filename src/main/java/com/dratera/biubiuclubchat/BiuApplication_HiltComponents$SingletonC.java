package com.dratera.biubiuclubchat;

import app.hilt.AppEntryPoint;
import app.hilt.RoomNavigator;

import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdEntryPoint;
import com.dratera.biubiuclubchat.di.AnalyticsModule;
import com.dratera.biubiuclubchat.di.BillingModule;
import com.dratera.biubiuclubchat.di.CoroutineScopeModule;
import com.dratera.biubiuclubchat.di.DatabaseModule;
import com.dratera.biubiuclubchat.di.ManagerLifecycleModule;
import com.dratera.biubiuclubchat.di.NetworkModule;
import com.dratera.biubiuclubchat.di.PermissionModule;
import com.dratera.biubiuclubchat.di.PopupModule;
import com.dratera.biubiuclubchat.di.RepositoryModule;
import com.dratera.biubiuclubchat.di.RoomDataModule;
import com.dratera.biubiuclubchat.di.RoomLocalSourceModule;

import app.push.FcmEntryPoint;
import app.jump.JumpRepositoryEntryPoint;
import app.navigation.dynamicroute.RouteEntryPoint;

import dagger.Component;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

@Component(
    modules = {
      AnalyticsModule.class,
      ApplicationContextModule.class,
      BillingModule.class,
      AppSingletonModule.class,
      AppSingletonBindsModule.class,
      CoroutineScopeModule.class,
      DatabaseModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      ManagerLifecycleModule.class,
      NetworkModule.class,
      PermissionModule.class,
      PopupModule.class,
      RepositoryModule.class,
      RoomDataModule.class,
      RoomLocalSourceModule.class
    })
@Singleton
public abstract class BiuApplication_HiltComponents$SingletonC
    implements
        BiuApplication.BiuApplicationEntryPoint,
        BiuApplication_GeneratedInjector,
        RewardedAdEntryPoint,
        AppEntryPoint,
        RoomNavigator.RoomEntryPoint,
        FcmEntryPoint,
        JumpRepositoryEntryPoint,
        RouteEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        SingletonComponent,
        GeneratedComponent {
}
