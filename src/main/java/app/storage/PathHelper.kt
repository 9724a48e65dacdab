package app.storage

import datastore.LocalFile
import datastore.fromPathString
import okio.Path

/**
 * 将 okio.Path 转换为 [LocalFile] 的工具。
 */
object PathHelper {

    /**
     * Builds the LocalFile from the string form of path.i(), not from the Path object itself.
     */
    fun toLocalFile(path: Path): LocalFile {
        return fromPathString(path.i().toString())
    }
}
