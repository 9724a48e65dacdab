/*
 * Pools ten input and two output buffers around a subtitle decoder whose subclass supplies
 * decodeInputBuffer, isSubtitleReady and createSubtitle. A caller takes one input buffer, fills it
 * and queues it back, then pulls outputs. Queued inputs wait in arrival order until the position
 * set through setPositionUs reaches their time. Only one input buffer is out at a time:
 * currentInputBuffer tracks it, and queueInputBuffer expects that same object back. Inputs return
 * to their pool when consumed, dropped or flushed, and outputs return when their release method
 * runs.
 */
package app.media.subtitle;

import androidx.media3.common.util.P_2;

import decoder.DecoderOutputBuffer;

import java.util.ArrayDeque;

import text.Subtitle;
import text.SubtitleDecoder;
import text.SubtitleInputBuffer;
import text.SubtitleOutputBuffer;

abstract class SimpleSubtitleDecoder implements SubtitleDecoder {
    /**
     * The buffer handed out by dequeueInputBuffer and not yet queued, or null.
     */
    private InputBuffer currentInputBuffer;
    /**
     * Counts accepted inputs since the last flush; each gets the current value, which orders
     * equal-timestamp buffers in compareWith.
     */
    private long nextSequenceNumber;
    private long outputStartTimeUs;
    /**
     * dequeueOutputBuffer consumes only inputs whose timeUs is at or below this value.
     */
    private long positionUs;

    private final ArrayDeque<InputBuffer> availableInputBuffers = new ArrayDeque<>();

    private final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;

    private final ArrayDeque<InputBuffer> queuedInputBuffers;

    public SimpleSubtitleDecoder() {
        // These pools bound the work in flight: both dequeue methods return null once their pool
        // is empty.
        for (int i = 0; i < 10; i++) {
            this.availableInputBuffers.add(new InputBuffer());
        }
        this.availableOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            this.availableOutputBuffers.add(
                    new OutputBuffer(outputBuffer -> releaseOutputBuffer((SubtitleOutputBuffer) outputBuffer)));
        }
        this.queuedInputBuffers = new ArrayDeque<>();
        // No output start time set yet
        this.outputStartTimeUs = -9223372036854775807L;
    }

    /**
     * Buffers are cleared before going back to the pool, so a later dequeue hands out a cleared
     * one.
     */
    private final void recycleInputBuffer(InputBuffer inputBuffer) {
        inputBuffer.clear();
        this.availableInputBuffers.add(inputBuffer);
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public void queueInput(Object inputBuffer) {
        queueInputBuffer((SubtitleInputBuffer) inputBuffer);
    }

    @Override
    public final void setOutputStartTimeUs(long outputStartTimeUs) {
        this.outputStartTimeUs = outputStartTimeUs;
    }

    protected abstract void decodeInputBuffer(SubtitleInputBuffer inputBuffer);

    @Override
    public void flush() {
        // Sequence numbers and position restart at zero. outputStartTimeUs is kept, and output
        // buffers already handed out stay with their holders.
        this.nextSequenceNumber = 0L;
        this.positionUs = 0L;
        while (!this.queuedInputBuffers.isEmpty()) {
            recycleInputBuffer((InputBuffer) P_2.i(this.queuedInputBuffers.poll()));
        }
        InputBuffer inputBuffer = this.currentInputBuffer;
        if (inputBuffer != null) {
            recycleInputBuffer(inputBuffer);
            this.currentInputBuffer = null;
        }
    }

    protected abstract Subtitle createSubtitle();

    @Override
    public SubtitleOutputBuffer dequeueOutputBuffer() {
        // Without a free output buffer no input is consumed, so queued inputs stay until an output
        // is released.
        if (this.availableOutputBuffers.isEmpty()) {
            return null;
        }
        // With positionUs at 2_000_000, a head input at 1_500_000 is processed, while one at
        // 2_500_000 stops the loop and waits.
        while (!this.queuedInputBuffers.isEmpty() && ((InputBuffer) P_2.i(this.queuedInputBuffers.peek())).timeUs <= this.positionUs) {
            InputBuffer inputBuffer = (InputBuffer) P_2.i(this.queuedInputBuffers.poll());
            // An end-of-stream input yields an output carrying only flag 4 and never reaches
            // decodeInputBuffer.
            if (inputBuffer.isEndOfStream()) {
                SubtitleOutputBuffer outputBuffer = (SubtitleOutputBuffer) P_2.i(this.availableOutputBuffers.pollFirst());
                outputBuffer.addFlag(4);
                recycleInputBuffer(inputBuffer);
                return outputBuffer;
            }
            // Each input is recycled whether or not a subtitle comes out; when isSubtitleReady is
            // false, the loop moves on to the next queued input.
            decodeInputBuffer(inputBuffer);
            if (isSubtitleReady()) {
                Subtitle subtitle = createSubtitle();
                SubtitleOutputBuffer outputBuffer = (SubtitleOutputBuffer) P_2.i(this.availableOutputBuffers.pollFirst());
                outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
                recycleInputBuffer(inputBuffer);
                return outputBuffer;
            }
            recycleInputBuffer(inputBuffer);
        }
        return null;
    }

    /**
     * Lets a subclass take an output buffer directly; it gives null when both buffers are out.
     */
    protected final SubtitleOutputBuffer pollAvailableOutputBuffer() {
        return this.availableOutputBuffers.pollFirst();
    }

    protected final long getPositionUs() {
        return this.positionUs;
    }

    protected abstract boolean isSubtitleReady();

    @Override
    public SubtitleInputBuffer dequeueInputBuffer() {
        // Gives null when all ten input buffers are queued or out; otherwise the returned buffer
        // stays in currentInputBuffer until it is queued.
        androidx.media3.common.util.a_2.g(this.currentInputBuffer == null);
        if (this.availableInputBuffers.isEmpty()) {
            return null;
        }
        InputBuffer pollFirst = this.availableInputBuffers.pollFirst();
        this.currentInputBuffer = pollFirst;
        return pollFirst;
    }

    public void queueInputBuffer(SubtitleInputBuffer inputBuffer) {
        androidx.media3.common.util.a_2.a(inputBuffer == this.currentInputBuffer);
        InputBuffer buffer = (InputBuffer) inputBuffer;
        long timeUs = buffer.timeUs;
        // Buffers that end before the output start time are dropped
        if (timeUs == Long.MIN_VALUE || this.outputStartTimeUs == -9223372036854775807L || timeUs >= this.outputStartTimeUs) {
            buffer.sequenceNumber = this.nextSequenceNumber;
            this.nextSequenceNumber++;
            this.queuedInputBuffers.add(buffer);
        } else {
            recycleInputBuffer(buffer);
        }
        // Cleared on both paths so that the next dequeueInputBuffer can hand out another buffer.
        this.currentInputBuffer = null;
    }

    protected void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) {
        outputBuffer.clear();
        this.availableOutputBuffers.add(outputBuffer);
    }

    @Override
    public void release() {
    }

    private static final class InputBuffer extends SubtitleInputBuffer implements Comparable {
        private long sequenceNumber;

        @Override
        public int compareTo(Object other) {
            return compareWith((InputBuffer) other);
        }

        /**
         * End-of-stream buffers sort after all others; the rest sort by timeUs, then by
         * sequenceNumber. For two buffers at 1_000_000 with sequence numbers 3 and 5, the first
         * compares as -1.
         */
        public int compareWith(InputBuffer other) {
            if (isEndOfStream() != other.isEndOfStream()) {
                return isEndOfStream() ? 1 : -1;
            }
            long difference = this.timeUs - other.timeUs;
            if (difference == 0) {
                difference = this.sequenceNumber - other.sequenceNumber;
                if (difference == 0) {
                    return 0;
                }
            }
            return difference > 0 ? 1 : -1;
        }
    }

    private static final class OutputBuffer extends SubtitleOutputBuffer {
        private DecoderOutputBuffer.Owner callback;

        public OutputBuffer(DecoderOutputBuffer.Owner callback) {
            this.callback = callback;
        }

        @Override
        public final void release() {
            // Routes through the callback given at construction, which puts the buffer back into
            // the owning decoder's pool.
            this.callback.releaseOutputBuffer(this);
        }
    }
}
