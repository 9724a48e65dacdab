/*
 * Hilt entry point installed in ActivityComponent. Hilt_AnchorDataActivity casts its component to
 * this type and calls injectAnchorData on itself.
 */
package com.dratera.biubiuclubchat.ui.activity.anchor;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
        topLevelClass = AnchorDataActivity.class
)
@GeneratedEntryPoint
public interface AnchorDataEntryPoint {
    void injectAnchorData(AnchorDataActivity activity);
}
