package app.network;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/* Resumes a continuation with the outcome of an OkHttp call; invoking it cancels the call. */
final class ContinuationCallback implements Callback, Function1<Object, Object> {
    private final Call call;
    private final CancellableContinuation<Object> continuation;

    public ContinuationCallback(Call call, CancellableContinuation<Object> continuation) {
        this.call = call;
        this.continuation = continuation;
    }

    /**
     * Errors from cancel are swallowed so cancelling never throws back into the caller. The cause
     * is not used.
     */
    public void cancelCall(Throwable cause) {
        try {
            this.call.cancel();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public Object invoke(Object cause) {
        // The argument must be a Throwable or null, or the cast throws.
        cancelCall((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The continuation is resumed with the failure only when call.isCanceled() is false; otherwise this
        // callback leaves it untouched.
        if (!call.isCanceled()) {
            Continuation<Object> continuation = this.continuation;
            continuation.resumeWith(ResultKt.createFailure(e));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any response, whatever its HTTP status, resumes normally; the resumed code owns the
        // response and must close it.
        this.continuation.resumeWith(response);
    }
}
