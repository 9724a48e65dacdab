/*
 * Wraps an XmagicApi as a TRTC video-frame listener that beautifies the local camera texture.
 * Until a GL context exists and ready() returns true, each frame's texture is passed straight
 * through. After that, the API is created lazily inside the frame callback, on the GL thread, and
 * each frame is run through it. The dirty flag tells the next processed frame to re-run
 * applyEffects first; markDirty, GL context creation and API creation all set it. Destroying the
 * GL context destroys the API and resets the one-shot log flags, so a later context builds a fresh
 * API.
 */
package com.dratera.biubiuclubchat.manager.room

import android.content.Context
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.xmagic.XmagicApi
import com.tencent.xmagic.XmagicConstant
import timber.log.Timber

/** BeautyFrameProcessor：[TRTCCloudListener.TRTCVideoFrameListener] 美颜封装。 */

class BeautyFrameProcessor(
    private val context: Context,
    private val resDir: String,
    private val ready: () -> Boolean,
    private val applyEffects: (XmagicApi) -> Unit,
    private val onFirstFrameRendered: () -> Unit = {},
    private val onApiCreateFailed: (Throwable) -> Unit = {},
    private val onPropertyError: (property: String, code: Int) -> Unit = { _, _ -> },
) : TRTCCloudListener.TRTCVideoFrameListener {
    // Null means pass-through mode; it is only assigned in the GL callbacks and the frame
    // callback.
    @Volatile private var xmagic: XmagicApi? = null
    // Starts true so the first frame processed by a new API gets its effects applied.
    @Volatile private var dirty = true
    @Volatile private var glReady = false
    @Volatile private var frameCount = 0L
    @Volatile private var firstFrameLogged = false
    @Volatile private var waitingLogged = false
    @Volatile private var processingLogged = false
    /** 是否已有美颜帧经过 [XmagicApi.process]：用于判定 effect 是否走通（vs 空跑）。 */
    val hasRendered: Boolean get() = processingLogged

    // The effects are re-applied on the next frame that has a live API, not immediately.
    fun markDirty() { dirty = true }

    override fun onGLContextCreated() { glReady = true; dirty = true; Timber.i("[Beauty] onGLContextCreated"); }
    override fun onGLContextDestory() {
        // frameCount is not reset, so the log reports the running total across every GL context.
        xmagic?.onDestroy(); xmagic = null; glReady = false; firstFrameLogged = false; waitingLogged = false
        processingLogged = false
        Timber.i("[Beauty] onGLContextDestory：XmagicApi 已销毁(GL线程)，共处理 %d 帧", frameCount)
    }
    fun onResume() { xmagic?.onResume() }
    fun onPause() { xmagic?.onPause() }

    override fun onProcessVideoFrame(src: TRTCCloudDef.TRTCVideoFrame, dst: TRTCCloudDef.TRTCVideoFrame): Int {
        frameCount++
        if (!firstFrameLogged) { firstFrameLogged = true
            Timber.i("[Beauty] onProcessVideoFrame 首帧: %dx%d glReady=%b ready=%b", src.width, src.height, glReady, ready()) }
        // If creation throws, getOrNull leaves xmagic null, so creation (and onApiCreateFailed) is
        // retried on every following frame while the conditions hold.
        if (xmagic == null && glReady && ready()) {
            xmagic = runCatching {
                XmagicApi(context, XmagicConstant.EffectMode.NORMAL, resDir) { prop, code ->
                    Timber.e("[Beauty] ⚠️ XmagicPropertyError property=%s code=%d (未授权/套餐不含/资源错)", prop, code);
                    onPropertyError(prop, code)
                }
            }.onFailure { e -> Timber.e(e, "[Beauty] XmagicApi 创建失败"); onApiCreateFailed(e) }.getOrNull()
            if (xmagic != null) { dirty = true; Timber.i("[Beauty] XmagicApi 已创建(GL线程) resDir=%s", resDir) }
        }
        else if (xmagic == null && glReady && !ready() && !waitingLogged) { waitingLogged = true
            Timber.i("[Beauty] 纹理已到，但 License/资源未就绪，先直通（等就绪后自动创建）") }
        val api = xmagic
        // Pass-through: the output reuses the source texture id.
        if (api == null) { dst.texture.textureId = src.texture.textureId; return 0 }
        if (dirty) {
            runCatching { applyEffects(api) }
                .onFailure { Timber.e(it, "[Beauty] setEffect 失败") }
            // Cleared even when applyEffects threw, so a failed setup is only retried after
            // another markDirty or a new API.
            dirty = false; }
        dst.texture.textureId = api.process(src.texture.textureId, src.width, src.height)
        if (!processingLogged) { processingLogged = true
            Timber.i("[Beauty] XMagic 首帧处理完成，美颜已生效 frame=%d", frameCount)
            onFirstFrameRendered()
        } else if (frameCount % 600 == 0L) {
            Timber.d("[Beauty] processing frame=%d size=%dx%d", frameCount, src.width, src.height)
        }
        return 0
    }
}
