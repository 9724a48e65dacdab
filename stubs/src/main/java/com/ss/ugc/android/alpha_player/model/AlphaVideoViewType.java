/*
 * Stand-in for ByteDance AlphaPlayer's render view types (com.ss.ugc.android.alpha_player.model), not served.
 */
package com.ss.ugc.android.alpha_player.model;

/** Which GL view renders the video. */
public enum AlphaVideoViewType {
    GL_SURFACE_VIEW,
    GL_TEXTURE_VIEW
}
