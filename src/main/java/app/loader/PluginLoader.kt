/*
 * Runs a factory for a plugin service and returns null after reporting when a needed class is
 * missing.
 */
package app.loader

import android.content.Context

/**
 * 插件化模块通用懒加载器。
 *
 * 调用 [manager] 创建实例；类缺失（NoClassDefFoundError）时上报并返回 null。
 */
object PluginLoader {

    fun <T> loadService(
        context: Context,
        tag: String,
        manager: (Context) -> T,
    ): T? {
        return try {
            manager(context)
        } catch (e: NoClassDefFoundError) {
            // Only NoClassDefFoundError is caught; any other exception from manager still
            // propagates.
            LoadErrorReporter.report()
            null
        }
    }
}
