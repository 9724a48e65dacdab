/*
 * Stand-in for ByteDance AlphaPlayer's video source (com.ss.ugc.android.alpha_player.model), not served.
 */
package com.ss.ugc.android.alpha_player.model;

import java.io.File;

/** The video files to play (one per orientation, in a base folder) and whether to loop. */
public class DataSource {
    private String baseDir = "";
    private String portraitPath;
    private ScaleType portraitScaleType = ScaleType.ScaleAspectFitCenter;
    private String landscapePath;
    private ScaleType landscapeScaleType = ScaleType.ScaleAspectFitCenter;
    private boolean looping;

    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    public void setPortraitPath(String portraitPath) {
        this.portraitPath = portraitPath;
    }

    public void setPortraitScaleType(ScaleType scaleType) {
        this.portraitScaleType = scaleType;
    }

    public void setLandscapePath(String landscapePath) {
        this.landscapePath = landscapePath;
    }

    public void setLandscapeScaleType(ScaleType scaleType) {
        this.landscapeScaleType = scaleType;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public ScaleType getPortraitScaleType() {
        return portraitScaleType;
    }

    /** The portrait file, or null when none is set. */
    public File getPortraitFile() {
        return portraitPath == null ? null : new File(baseDir, portraitPath);
    }

    public File getLandscapeFile() {
        return landscapePath == null ? null : new File(baseDir, landscapePath);
    }
}
