package app.network;

import Hd.n_2;

import gd.N_2;
import gd.x_2;
import gd.y_2;

import java.io.IOException;

import ld.f_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import wd.l_2;

/* Resumes a continuation with the outcome of an OkHttp call; invoking it cancels the call. */
final class ContinuationCallback implements Callback, l_2 {
    private final Call call;
    private final n_2 continuation;

    public ContinuationCallback(Call call, n_2 continuation) {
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
        return N_2.a;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The continuation is resumed with the failure only when call.c() is false; otherwise this
        // callback leaves it untouched.
        if (!call.c()) {
            f_2 continuation = this.continuation;
            x_2.a_2 companion = x_2.b;
            continuation.resumeWith(x_2.b(y_2.a(e)));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any response, whatever its HTTP status, resumes normally; the resumed code owns the
        // response and must close it.
        this.continuation.resumeWith(x_2.b(response));
    }
}
