/*
 * Contract for loading an ad of a given type, with the outcome reported through a callback as a
 * ready code, a failure code, or a failure code plus message.
 */
package ad.callback;

import android.content.Context;

import com.bykv.vk.openvk.fm.fm.fm.lb.b_2;

public interface AdLoader {

    interface AdLoadCallback {
        void onReady(b_2 type, int code);

        void onFailure(b_2 type, int errorCode);

        void onFailureWithMessage(b_2 type, int code, String errorMsg);
    }

    void load(Context context, b_2 type, AdLoadCallback callback);
}
