/*
 * Base callback for ad loads that makes the code-only failure report a no-op, so subclasses need
 * only handle the ready and message-carrying cases.
 */
package ad.callback;

import com.bykv.vk.openvk.fm.fm.fm.lb.b_2;

public abstract class AdLoadCallbackAdapter implements AdLoader.AdLoadCallback {
    @Override
    public void onFailure(b_2 type, int errorCode) {
        // Default no-op implementation
    }
}
