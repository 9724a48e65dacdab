/*
 * Analyzes camera frames with ML Kit face detection to guide the user into position and then
 * detect a blink as a liveness signal. Each frame becomes an InputImage and goes through the
 * detector asynchronously. On success, the face list goes to onFaceDetected, and processLiveness
 * turns it into one FaceDetectionState for onLivenessCheck. The checks run in a fixed order: face
 * count, distance, centering, then a blink state machine that needs open, closed, then open eyes.
 * Any failed check resets that state machine, so a blink only counts across frames that pass every
 * check.
 */
package com.dratera.biubiuclubchat.utils

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import timber.log.Timber
import kotlin.math.abs

/**
 * For each successful frame, onFaceDetected gets the raw faces before onLivenessCheck gets the
 * single state derived from them.
 */
class FaceLivenessAnalyzer(
    private val onFaceDetected: (List<Face>) -> Unit,
    private val onLivenessCheck: (FaceDetectionState) -> Unit
) : ImageAnalysis.Analyzer {

    /**
     * Classification mode supplies the eye-open probabilities that the blink logic reads.
     */
    private val options = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
        .build()

    /**
     * One detector client is built per analyzer and reused for every frame.
     */
    private val detector = FaceDetection.getClient(options)

    // 内部状态机，用于追踪“睁眼 -> 闭眼 -> 睁眼”的过程
    private var internalState = BlinkState.IDLE
    private val blinkThreshold = 0.2f      // 闭眼阈值：概率 < 0.2 视为闭眼
    private val openThreshold = 0.7f       // 睁眼阈值：概率 > 0.7 视为睁开

    private enum class BlinkState {
        IDLE,               // 等待检测
        EYES_OPEN_WAITING,  // 看到眼睛睁开，准备看闭眼
        EYES_CLOSED_DETECTED // 看到眼睛闭合，准备看睁开
    }

    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage == null) {
            // The frame is closed even without detection so the camera can deliver the next one.
            imageProxy.close()
            return
        }

        // Rotation is passed so face coordinates are reported for the upright image, which is why
        // processLiveness swaps width and height.
        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

        // Detection is asynchronous, so analyze returns before this frame is examined.
        detector.process(image)
            .addOnSuccessListener { faces ->
                onFaceDetected(faces)
                // The proxy is passed along because frame size and rotation are read from it.
                processLiveness(imageProxy, faces)
            }
            .addOnFailureListener { e ->
                Timber.e(e, "人脸检测失败")
            }
            .addOnCompleteListener {
                // Closing in the completion listener releases the frame whether detection
                // succeeded or failed.
                imageProxy.close()
            }
    }

    private fun processLiveness(imageProxy: ImageProxy, faces: List<Face>) {
        // Zero faces and several faces both discard any blink in progress.
        if (faces.isEmpty()) {
            resetInternalState()
            onLivenessCheck(FaceDetectionState.NO_FACE)
            return
        }

        if (faces.size > 1) {
            resetInternalState()
            onLivenessCheck(FaceDetectionState.MULTIPLE_FACES)
            return
        }

        val face = faces[0]
        // For example, a 640x480 buffer at 90 degrees gives an upright frame 480 wide and 640
        // tall.
        val isUpright = imageProxy.imageInfo.rotationDegrees % 180 == 0
        val frameWidth = (if (isUpright) imageProxy.width else imageProxy.height).toFloat()
        val frameHeight = (if (isUpright) imageProxy.height else imageProxy.width).toFloat()

        // --- 1. 位置校验：人脸中心是否在画面中间 ---
        val bounds = face.boundingBox
        val faceWidth = bounds.width()
        val faceCenterX = bounds.centerX().toFloat()
        val faceCenterY = bounds.centerY().toFloat()
        val frameCenterX = frameWidth / 2
        val frameCenterY = frameHeight / 2

        // 中心区偏差阈值（例如：允许人脸中心偏离画面中心 20%）
        val tolerancePercentX = 0.2f
        val tolerancePercentY = 0.2f

        val diffX = abs(faceCenterX - frameCenterX)
        val diffY = abs(faceCenterY - frameCenterY)

        // --- 2. 距离校验：人脸大小占比 ---
        // 假设人脸宽度占画面的比例
        val faceWidthRatio = faceWidth / frameWidth

        // 定义合适的距离范围（根据实际摄像头 FOV 调整）
        // 例如：人脸宽度应在画面宽度的 25% 到 80% 之间
        val minFaceRatio = 0.25f // 太小说明太远
        // Example: a face 200 pixels wide in a 480-wide frame gives about 0.42, inside the range.
        val maxFaceRatio = 0.80f // 太大说明太近

        // --- 逻辑判断顺序 ---

        // 2.1 先判定距离：如果太远或太近，直接返回距离状态
        if (faceWidthRatio < minFaceRatio) {
            resetInternalState()
            onLivenessCheck(FaceDetectionState.FACE_TOO_FAR)
            return
        }
        if (faceWidthRatio > maxFaceRatio) {
            resetInternalState()
            onLivenessCheck(FaceDetectionState.FACE_TOO_CLOSE)
            return
        }

        // 2.2 再判定位置：如果偏离中心太远，提示用户对中
        if (diffX > frameWidth * tolerancePercentX || diffY > frameHeight * tolerancePercentY) {
            // With a 480x640 frame, the face centre may drift up to 96 pixels sideways and 128
            // vertically.
            resetInternalState()
            onLivenessCheck(FaceDetectionState.FACE_NOT_CENTERED)
            return
        }

        // --- 3. 核心眨眼逻辑（状态机） ---
        val leftEyeProb = face.leftEyeOpenProbability ?: 1.0f
        // A missing probability counts as fully open, so a face without classification data can
        // never start a blink.
        val rightEyeProb = face.rightEyeOpenProbability ?: 1.0f

        val isEyesOpen = leftEyeProb > openThreshold && rightEyeProb > openThreshold
        // Both flags are false when an eye sits between the thresholds or the eyes disagree, e.g.
        // left 0.1 and right 0.9.
        val isEyesClosed = leftEyeProb < blinkThreshold && rightEyeProb < blinkThreshold

        // Example: an open frame moves IDLE to EYES_OPEN_WAITING. A closed frame then gives
        // BLINK_STARTED, and the next open frame gives BLINK_COMPLETED.
        when (internalState) {
            // Closed eyes seen from IDLE are reported as FACE_DETECTED, so a user who starts with
            // eyes shut must open them first.
            BlinkState.IDLE, BlinkState.EYES_OPEN_WAITING -> {
                if (isEyesOpen) {
                    internalState = BlinkState.EYES_OPEN_WAITING
                    onLivenessCheck(FaceDetectionState.FACE_DETECTED)
                } else if (isEyesClosed && internalState == BlinkState.EYES_OPEN_WAITING) {
                    // 必须是先睁后闭，才算眨眼动作开始
                    internalState = BlinkState.EYES_CLOSED_DETECTED
                    onLivenessCheck(FaceDetectionState.BLINK_STARTED)
                } else {
                    // 其他情况（未睁眼也未闭眼）
                    onLivenessCheck(FaceDetectionState.FACE_DETECTED)
                }
            }

            // An in-between frame here keeps EYES_CLOSED_DETECTED, so the blink completes once the
            // eyes fully reopen.
            BlinkState.EYES_CLOSED_DETECTED -> {
                if (isEyesOpen) {
                    // Back in IDLE, the next open frame re-arms detection for another blink.
                    internalState = BlinkState.IDLE
                    onLivenessCheck(FaceDetectionState.BLINK_COMPLETED)
                } else if (isEyesClosed) {
                    // 保持闭眼中
                    onLivenessCheck(FaceDetectionState.BLINK_STARTED)
                } else {
                    // 中间态
                    onLivenessCheck(FaceDetectionState.BLINK_STARTED)
                }
            }
        }
    }

    /**
     * Called on every failed check, so a half-finished blink is lost.
     */
    private fun resetInternalState() {
        internalState = BlinkState.IDLE
    }
}
