/*
 * Stand-in for ByteDance AlphaPlayer's scale types (com.ss.ugc.android.alpha_player.model), not served.
 */
package com.ss.ugc.android.alpha_player.model;

/** How the video is fitted into its view. */
public enum ScaleType {
    ScaleToFill,
    ScaleAspectFitCenter,
    ScaleAspectFill,
    TopFill,
    BottomFill,
    LeftFill,
    RightFill,
    TopFit,
    BottomFit,
    LeftFit,
    RightFit
}
