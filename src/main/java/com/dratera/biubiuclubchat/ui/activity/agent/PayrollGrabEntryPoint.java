/*
 * Hilt entry point installed in ActivityComponent, with one method that injects the members of a
 * given PayrollGrabActivity.
 */
package com.dratera.biubiuclubchat.ui.activity.agent;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
        topLevelClass = PayrollGrabActivity.class
)
@GeneratedEntryPoint
public interface PayrollGrabEntryPoint {
    void injectPayrollGrab(PayrollGrabActivity activity);
}
