/*
 * Returns the first index at which source.R accepts bytes, trying only the candidates source.F
 * reports for the first byte below toIndex minus bytes.A(); otherwise -1.
 */
package app.image.render;

import okio.g_2;
import okio.h_2;

public abstract class BufferSearch {
    public static final long indexOfBytes(g_2 source, h_2 bytes, long fromIndex, long toIndex) {
        if (bytes.A() <= 0) {
            throw new IllegalArgumentException("bytes is empty");
        }
        byte firstByte = bytes.g(0);
        long lastIndex = toIndex - bytes.A();
        while (fromIndex < lastIndex) {
            long index = source.F(firstByte, fromIndex, lastIndex);
            if (index == -1 || source.R(index, bytes)) {
                return index;
            }
            // Resuming one past a rejected candidate keeps the same index from being tried again.
            fromIndex = 1 + index;
        }
        return -1L;
    }
}
