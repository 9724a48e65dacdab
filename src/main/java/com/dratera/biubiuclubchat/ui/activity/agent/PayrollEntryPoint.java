/*
 * Hilt entry point installed in ActivityComponent, with one method that injects the members of a
 * given PayrollActivity.
 */
package com.dratera.biubiuclubchat.ui.activity.agent;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
        topLevelClass = PayrollActivity.class
)
@GeneratedEntryPoint
public interface PayrollEntryPoint {
    void injectPayroll(PayrollActivity activity);
}
