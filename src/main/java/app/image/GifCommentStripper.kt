package app.image

import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.decodeHex
import okio.ForwardingSource
import okio.Source

/**
 * A [Source] wrapper that rewrites GIF graphic control extensions read from another source:
 * when the frame delay of an extension is below 2, it is replaced by a delay of 10.
 */
class GifCommentStripper(source: Source) : ForwardingSource(source) {

    private val buffer = Buffer()

    /**
     * Returns the absolute position of [marker] in the buffer, or -1 if it isn't found.
     */
    private fun indexOfMarker(marker: ByteString): Long {
        // Starts at -1 so the first search begins at offset 0.
        var index = -1L
        while (true) {
            // Starting offset cumulatively increases until index is found.
            index = buffer.indexOf(marker[0], index + 1)
            // No further occurrence of the marker's first byte.
            if (index == -1L) return index

            // Returns the position if comparing the range also equals after ensuring the buffer holds enough data.
            if (ensureBuffered(index + marker.size) && buffer.rangeEquals(index, marker)) return index
        }
    }

    /**
     * Attempts to read from the source until buffer receives enough [byteCount] of data, reaching total.
     * @param [byteCount] The total count of data to be read to the buffer.
     * @return `true` if the buffer has enough data.
     */
    private fun ensureBuffered(byteCount: Long): Boolean {
        if (buffer.size >= byteCount) return true

        // Only the shortfall is requested: with 3 bytes buffered and 5 wanted, upstream is asked
        // for 2.
        while (buffer.size < byteCount) {
            val count = byteCount - buffer.size
            val read = super.read(buffer, count)
            // End of stream returns false, though any bytes that did arrive stay in the buffer.
            if (read == -1L) return false
        }
        return true
    }

    private fun transferFrom(sink: Buffer, byteCount: Long): Long {
        val buffered = buffer.read(sink, byteCount)
        // buffer.read returns -1 on an empty buffer; clamping to 0 keeps totalRead from going
        // down.
        return buffered.coerceAtLeast(0)
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        // The result is ignored because a short upstream read still leaves whatever arrived in the
        // buffer.
        ensureBuffered(byteCount)
        // An empty buffer after the fill means upstream is exhausted; a zero-byte request still
        // returns 0 rather than -1.
        if (buffer.size == 0L) return if (byteCount == 0L) 0 else -1
        var totalRead = 0L

        while (true) {
            val index = indexOfMarker(GRAPHIC_CONTROL_MARKER)
            // There's no graphic control extension in the buffer.
            if (index == -1L) break

            // Position just past the marker; moving this many bytes leaves the packed field at
            // buffer offset 0, so offsets 0 to 4 below address the extension.
            val marker = index + GRAPHIC_CONTROL_MARKER.size
            // Transfers everything up to and including the extension's header.
            val bytesRead = transferFrom(sink, marker)
            totalRead += bytesRead

            // Skips the rewrite if the buffer can't hold the rest of the extension block.
            if (!ensureBuffered(GraphicControlExtension.TERMINATOR_BLOCK_SIZE)) continue

            // Skips the rewrite if the block isn't terminated where expected.
            if (buffer[GraphicControlExtension.TERMINATOR_OFFSET] != GraphicControlExtension.BLOCK_TERMINATOR) continue

            // Little-endian frame delay that follows the packed field.
            val frameDelay = ((buffer[2L].toInt() and 0xff) shl 8) or (buffer[1L].toInt() and 0xff)
            // Keeps the extension if the delay is at least 2.
            if (frameDelay > 0x0001) continue

            // Writes the packed field followed by a delay of 10, then drops the original three bytes.
            sink.writeByte(buffer[0L].toInt())
                .writeByte(10)
                .writeByte(0)
            // Delay bytes 01 00 give 1 and become 0A 00 (10); offsets 3 and 4, including the
            // terminator, stay buffered and pass through unchanged.
            buffer.skip(3L)
            totalRead += 3L
        }

        // Transfers the rest of the requested bytes.
        if (totalRead < byteCount) {
            // Remaining budget, skipped once the extension loop has met or passed byteCount.
            val byteCountSoFar = byteCount - totalRead
            val bytesRead = transferFrom(sink, byteCountSoFar)
            totalRead += bytesRead
        }

        // Nothing was transferred.
        if (totalRead == 0L) return -1L

        return totalRead
    }

    private object GraphicControlExtension {
        // Bytes after the extension header, up to and including the block terminator.
        const val TERMINATOR_BLOCK_SIZE: Long = 5L
        /**
         * Offset 4 follows the packed field (0), the delay (1 and 2) and one more byte (3).
         */
        const val TERMINATOR_OFFSET: Long = TERMINATOR_BLOCK_SIZE - 1L
        const val BLOCK_TERMINATOR: Byte = 0x00
    }

    companion object {

        private val GRAPHIC_CONTROL_MARKER = "0021F904".decodeHex()

    }

}
