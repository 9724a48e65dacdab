/*
 * Accepts a snapshot only if it is version 1, belongs to the given environment, was fetched
 * between 1 and now, has only safe h5 routes and has no duplicate pageKeys; any exception yields
 * false.
 */
package app.routeconfig.session

import com.dratera.biubiuclubchat.navigation.routeconfig.RouteSnapshot

/**
 * 校验 snapshot 可用性。
 */
fun isSnapshotValid(snapshot: RouteSnapshot, environment: String, now: Long): Boolean {
    return runCatching {
        snapshot.version == 1 &&
            snapshot.environment == environment &&
            snapshot.fetchedAt in 1..now &&
            snapshot.routes.all { it.pageType != "h5" || it.isSafeH5Route() } &&
            snapshot.routes.map { it.pageKey }.toSet().size == snapshot.routes.size
    }.getOrDefault(false)
}
