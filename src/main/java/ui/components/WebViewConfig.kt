/*
 * Carries optional web view size, opacity and back setting; the members below derive a size check
 * and a width-to-height ratio.
 */
package ui.components

/**
 * 自定尺寸，从外部传入 WebViewConfig 数据类
 * */
data class WebViewConfig(
    val width: Int? = null,
    val height: Int? = null,
    val heightRatio: Float? = null,
    val alpha: Float = 1f,
    val isBackEnabled: Boolean? = null
) {
    /**
     * 检查是否有有效的尺寸设置
     */
    fun hasValidSize(): Boolean {
        return width != null && height != null && width > 0 && height > 0
    }
    
    /**
     * 获取宽高比
     */
    val aspectRatio: Float?
        get() = if (width != null && height != null && height > 0) {
            // Only height must be positive here, so 400 wide by 200 high gives 2.0.
            width.toFloat() / height.toFloat()
        } else null
}
