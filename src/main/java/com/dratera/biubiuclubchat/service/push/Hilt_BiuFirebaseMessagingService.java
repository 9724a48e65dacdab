/*
 * Base for BiuFirebaseMessagingService that wires Hilt injection into a FirebaseMessagingService.
 * The ServiceComponentManager is built lazily on first use and reused, and onCreate calls inject
 * before the superclass starts, so injected fields are set before any later service callback runs.
 * The injected flag keeps injection to a single pass per service object.
 */
package com.dratera.biubiuclubchat.service.push;

import injection.BiuFirebaseMessagingComponent;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BiuFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the fast path skip the lock once set, and
    // the second null check under componentLock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((BiuFirebaseMessagingComponent) generatedComponent()).injectBiuFirebaseMessagingService(UnsafeCasts.<BiuFirebaseMessagingService>unsafeCast(this));
    }
  }
}
