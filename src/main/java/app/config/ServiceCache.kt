/*
 * Creates each Retrofit service interface once per class and reuses it.
 */
package app.config

import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * 业务 Service 缓存。
 */
@Singleton
class ServiceCache @Inject constructor(
    private val retrofit: Retrofit,
) {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    /**
     * 获取指定类型的业务 Service 实例（带缓存）
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getService(serviceClass: Class<T>): T {
        // Under a race, create may run twice, but getOrPut keeps and returns one stored instance.
        return services.getOrPut(serviceClass) {
            retrofit.create(serviceClass)
        } as T
    }
}
