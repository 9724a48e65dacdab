/*
 * Stand-in for the Tencent beauty SDK's TELicenseCheck (com.tencent.xmagic.telicense), which checks
 * the beauty licence against Tencent's licence server. That server can't be reached here, so this
 * stand-in always refuses: every check finishes with code 3004 (invalid licence).
 */
package com.tencent.xmagic.telicense;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The beauty SDK's licence check. */
public final class TELicenseCheck {

    /** Told when a licence check has finished; errorCode 0 is a valid licence. */
    public interface TELicenseCheckListener {
        void onLicenseCheckFinish(int errorCode, String msg);
    }

    /** The code every check ends with: no licence server, so no valid licence. */
    public static final int ERROR_INVALID_LICENSE = 3004;

    private static final TELicenseCheck INSTANCE = new TELicenseCheck();

    private TELicenseCheck() {
    }

    public static TELicenseCheck getInstance() {
        return INSTANCE;
    }

    public void setTELicense(Context context, String url, String key, TELicenseCheckListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onLicenseCheckFinish(ERROR_INVALID_LICENSE, "licence refused"));
    }
}
