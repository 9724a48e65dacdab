/*
 * Writes an injected KinesisLogger straight into CrashErrorActivity's kinesisLogManager field, so
 * that field must be reachable from this package.
 */
package com.dratera.biubiuclubchat.ui.screen.crash;

import com.dratera.biubiuclubchat.manager.KinesisLogger;

import dagger.MembersInjector;

public abstract class CrashErrorActivity_MembersInjector implements MembersInjector<CrashErrorActivity> {

  public static void injectKinesisLogManager(CrashErrorActivity instance,
      KinesisLogger kinesisLogManager) {
    instance.kinesisLogManager = kinesisLogManager;
  }

}
