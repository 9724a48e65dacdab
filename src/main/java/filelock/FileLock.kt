package filelock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * A class which holds a lock on a single process as well as a cross process file-lock.
 */
class FileLock(
  name: String,
  lockDirectory: File?,
  private val blocking: Boolean,
) {
  /** The lock used between threads */
  private val lock: Lock = getThreadLock(name)

  /** File lock used between processes */
  private var channel: FileChannel? = null

  /** [File] used for file locking */
  private val lockFile = if (lockDirectory == null) null else File(lockDirectory, "$name.lck")

  /**
   * With blocking false, only the in-process lock is taken. An IOException leaves the thread lock
   * held, so release must still follow.
   */
  fun acquire(blocking: Boolean = this.blocking) {
    lock.lock()
    if (!blocking) return
    try {
      val lockFile = this.lockFile ?: throw IOException("No lock directory was provided.")
      // FileOutputStream fails when the parent directory is missing.
      lockFile.parentFile?.mkdirs()
      val channel = FileOutputStream(lockFile).channel
      try {
        channel.lock()
      } catch (e: IOException) {
        channel.close()
        throw e
      }
      this.channel = channel
    } catch (e: IOException) {
      channel = null
    }
  }

  fun release() {
    try {
      channel?.close()
    } catch (e: IOException) {
      // Eat me
    }
    // ReentrantLock lets only its owning thread unlock, so release must run on the thread that
    // acquired.
    lock.unlock()
  }

  private companion object {
    private val threadLocks: MutableMap<String, Lock> = HashMap()

    private fun getThreadLock(key: String): Lock =
      synchronized(threadLocks) { threadLocks.getOrPut(key) { ReentrantLock() } }
  }
}
