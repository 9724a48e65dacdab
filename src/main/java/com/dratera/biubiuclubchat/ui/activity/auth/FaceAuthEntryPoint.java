/*
 * Hilt entry point installed in ActivityComponent. Hilt_FaceAuthActivity casts its component to it
 * and calls injectFaceAuth on itself.
 */
package com.dratera.biubiuclubchat.ui.activity.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
        topLevelClass = FaceAuthActivity.class
)
@GeneratedEntryPoint
public interface FaceAuthEntryPoint {
    void injectFaceAuth(FaceAuthActivity activity);
}
