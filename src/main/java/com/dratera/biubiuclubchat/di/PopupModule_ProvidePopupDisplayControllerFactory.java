/*
 * Supplies PopupController straight from PopupModule.INSTANCE.providePopupDisplayController, which
 * takes no inputs. The factory therefore holds no state, and create() hands out one shared
 * factory. Each get() still calls the module again.
 */
package com.dratera.biubiuclubchat.di;

import com.dratera.biubiuclubchat.storage.PopupController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PopupModule_ProvidePopupDisplayControllerFactory implements Factory<PopupController> {
  @Override
  public PopupController get() {
    return providePopupDisplayController();
  }

  public static PopupModule_ProvidePopupDisplayControllerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PopupController providePopupDisplayController() {
    return Preconditions.checkNotNullFromProvides(PopupModule.INSTANCE.providePopupDisplayController());
  }

  /**
   * The nested holder class is initialized on first access to INSTANCE, and the JVM makes that
   * initialization thread-safe. create() is therefore lazy and needs no locking.
   */
  private static final class InstanceHolder {
    static final PopupModule_ProvidePopupDisplayControllerFactory INSTANCE = new PopupModule_ProvidePopupDisplayControllerFactory();
  }
}
