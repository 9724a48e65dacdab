package app.cache;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

import wd.l_2;

/**
 * A {@link Sink} that forwards write, flush and close to a delegate. An {@link IOException}
 * from the delegate is not thrown but handed to {@code onError}. Once a failure was seen,
 * further writes are discarded instead of forwarded.
 */
public final class ErrorHidingSink implements Sink {

    private final Sink delegate;
    private final l_2 onError;

    private boolean failed;

    public ErrorHidingSink(Sink delegate, l_2 onError) {
        this.delegate = delegate;
        this.onError = onError;
    }

    @Override
    public void write(Buffer source, long byteCount) {
        if (failed) {
            // Bytes are consumed even though they are dropped, so the caller's buffer still drains
            // as for a normal write. Nothing reaches the delegate after a failure.
            try {
                source.skip(byteCount);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
            return;
        }
        try {
            delegate.write(source, byteCount);
        } catch (IOException e) {
            failed = true;
            onError.invoke(e);
        }
    }

    @Override
    public void close() {
        try {
            // Close and flush are still forwarded after a failure, so onError can run more than
            // once for one sink.
            delegate.close();
        } catch (IOException e) {
            failed = true;
            onError.invoke(e);
        }
    }

    @Override
    public void flush() {
        try {
            delegate.flush();
        } catch (IOException e) {
            failed = true;
            onError.invoke(e);
        }
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }
}
