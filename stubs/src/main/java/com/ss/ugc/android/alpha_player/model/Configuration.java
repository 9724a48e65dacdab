/*
 * Stand-in for ByteDance AlphaPlayer's player configuration (com.ss.ugc.android.alpha_player.model), not served.
 */
package com.ss.ugc.android.alpha_player.model;

import android.content.Context;
import androidx.lifecycle.LifecycleOwner;

/** The context and lifecycle a player lives in, and its render view type. */
public class Configuration {
    public final Context context;
    public final LifecycleOwner lifecycleOwner;
    private AlphaVideoViewType alphaVideoViewType = AlphaVideoViewType.GL_SURFACE_VIEW;

    public Configuration(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
    }

    public Configuration setAlphaVideoViewType(AlphaVideoViewType type) {
        alphaVideoViewType = type;
        return this;
    }

    public AlphaVideoViewType getAlphaVideoViewType() {
        return alphaVideoViewType;
    }
}
