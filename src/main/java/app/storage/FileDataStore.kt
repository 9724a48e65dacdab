/*
 * Saves a value by truncating the file to zero length, then serializing it through a buffered sink
 * over a read-write handle, flushing the handle inside the sink's scope.
 */
package app.storage

import datastore.ScoreTriple
import okio.FileSystem
import okio.Path
import okio.buffer

class FileDataStore<T>(fileSystem: FileSystem, path: Path, serializer: Serializer<T>) :
    AbstractDataStore<T>(fileSystem, path, serializer) ,ScoreTriple<T>{
    override suspend fun writeData(data: T) {
        checkNotClosed()
        fileSystem.openReadWrite(path).use { handle ->
            handle.resize(0L)
            handle.sink().buffer().use { sink ->
                serializer.writeTo(data, sink)
                handle.flush()
            }
        }
    }
}
