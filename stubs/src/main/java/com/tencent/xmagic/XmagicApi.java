/*
 * Stand-in for the Tencent beauty SDK's XmagicApi (com.tencent.xmagic), which needs the SDK's native
 * libraries, its models and a licence. This plain stand-in has no native code: it keeps the effects
 * the app sets and hands every frame through unchanged.
 */
package com.tencent.xmagic;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

/** The beauty SDK's effect pipeline on the GL thread. */
public class XmagicApi {

    /** Told when an effect property can't be applied. */
    public interface XmagicPropertyErrorListener {
        void onXmagicPropertyError(String property, int code);
    }

    private final Map<String, Integer> effects = new HashMap<>();
    private boolean paused;

    public XmagicApi(Context context, XmagicConstant.EffectMode mode, String resDir,
            XmagicPropertyErrorListener listener) {
    }

    /** Loads the native libraries from soPath; the stand-in has none to load. */
    public static boolean setLibPathAndLoad(String soPath) {
        return soPath != null && !soPath.isEmpty();
    }

    /** Copies the AI model files into the resource directory; 0 is success. */
    public static int addAiModeFiles(String modelsDir, String resDir) {
        return modelsDir != null && resDir != null ? 0 : -1;
    }

    public boolean setEffect(String effectName, int effectValue, String resourcePath, Map<String, String> extraInfo) {
        effects.put(effectName, effectValue);
        return true;
    }

    /** Processes one texture and returns the output texture: here the input one. */
    public int process(int textureId, int width, int height) {
        return textureId;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        effects.clear();
    }
}
