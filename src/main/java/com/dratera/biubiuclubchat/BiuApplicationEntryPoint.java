/*
 * Declares the singleton-scope hook that injects a BiuApplication; BiuHiltApplication casts its
 * component to this interface to call it.
 */
package com.dratera.biubiuclubchat;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BiuApplication.class
)
@GeneratedEntryPoint
@InstallIn(
    SingletonComponent.class
)
public interface BiuApplicationEntryPoint {
  void injectApplication(BiuApplication biuApplication);
}
