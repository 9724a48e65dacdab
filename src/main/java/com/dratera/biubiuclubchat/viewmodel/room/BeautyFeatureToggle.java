package com.dratera.biubiuclubchat.viewmodel.room;

/**
 * Key switch of the view model's Hilt key module: the view model is always a Hilt view model.
 */
public final class BeautyFeatureToggle {
    private BeautyFeatureToggle() {}

    /**
     * Returns true unconditionally. No configuration is read.
     */
    public static boolean isEnabled() { return true; }
}
