/*
 * Stand-in for the SolarEngine analytics SDK's initialisation callback (com.reyun.solar.engine), not served.
 */
package com.reyun.solar.engine;

/** Told once initialisation ends: code 0 is success. */
public interface OnInitializationCallback {
    void onInitializationCompleted(int code);
}
