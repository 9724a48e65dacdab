package logging

import timber.log.Timber

/**
 * Abstract base for Timber trees.
 */
abstract class LoggingTree : Timber.Tree() {

  companion object {

    /**
     * Looks up the current logging tree. No tree is ever tracked, so there is nothing to flush.
     */
    fun flush() {
      // The result is discarded, so flush has no observable effect.
      LoggingTree.currentTree()
    }

    /** Return the currently active [LoggingTree]; none is tracked, so this is always null. */
    fun currentTree(): LoggingTree? {
      return null
    }
  }
}
