/*
 * Wraps a RouteConfigStore built with a fixed environment and session callbacks, and serves cached
 * lookups and single-route fetches. start() asks for a refresh on every call but sets up the login
 * and foreground hooks only once, guarded by started under the instance lock. Each store job is
 * registered with the login gate under its generation and unregistered when it completes.
 */
package app.routeconfig.session

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.navigation.routeconfig.RouteConfig
import com.dratera.biubiuclubchat.storage.UserSessionStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 路由配置仓库：负责路由配置的刷新编排与查询。
 */
@Singleton
class RouteRepository @Inject constructor(
    remote: RouteConfigRemoteRepository,
    store: RouteConfigLocalStore,
    @ApplicationIoScope private val scope: CoroutineScope,
) {
    private val routeStore = RouteConfigStore(
        source = remote,
        persistence = store,
        scope = scope,
        environment = "https://app-api.example",
        session = ::currentSessionId,
        attach = ::acquireSession,
    )
    private var started = false

    fun getRoute(pageKey: String): RouteConfig? {
        return routeStore.getRouteConfig(pageKey)
    }

    suspend fun loadRoute(pageKey: String?): Result<RouteConfig?> {
        // A null pageKey is passed on as an empty string.
        return routeStore.fetchSingleRoute(pageKey.orEmpty())
    }

    @Synchronized
    fun start() {
        // This is launched before the started check, so every start() call attempts a refresh, not
        // only the first.
        scope.launch {
            routeStore.maybeRefresh()
        }
        if (started) return
        started = true
        // 登录态变化时触发刷新。
        scope.launch {
            UserSessionStore.isLoggedInFlow.collect {
                routeStore.maybeRefresh()
            }
        }
        // 应用回到前台时清理过期缓存。
        scope.launch(Dispatchers.Main.immediate) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    scope.launch {
                        routeStore.cleanupStaleKeys()
                    }
                }
            })
        }
    }

    private fun currentSessionId(): Long? {
        // Holding the gate's lock makes the login check and the generation read one consistent
        // pair; a logged-out user yields null.
        return synchronized(UserSessionStore.sessionGate) {
            if (UserSessionStore.isLoggedIn()) UserSessionStore.sessionGate.generation() else null
        }
    }

    private fun acquireSession(sessionId: Long, job: Job) {
        // A rejected session id cancels the job at once; otherwise the callback cancels it later,
        // asynchronously, whenever the gate invokes it.
        val accepted = UserSessionStore.sessionGate.register(sessionId, job) {
            launchRefresh(job)
        }
        if (!accepted) {
            job.cancel()
        }
        // This runs on any completion, including cancellation, so the job is unregistered whether
        // or not the gate accepted it.
        job.invokeOnCompletion {
            releaseSession(job, it)
        }
    }

    private fun launchRefresh(job: Job) {
        // 在应用作用域中异步取消该任务。
        scope.launch { job.cancel() }
    }

    private fun releaseSession(job: Job, throwable: Throwable?) {
        UserSessionStore.sessionGate.unregister(job)
    }

}
