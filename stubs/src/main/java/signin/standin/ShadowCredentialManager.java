/*
 * Stand-in for Google sign-in on the device: the system credential service together with Google
 * Play services, which can't be had here. Robolectric (robolectric.properties: shadows=) puts this
 * in place of android.credentials.CredentialManager, which androidx.credentials calls on Android
 * 14 and later. It answers "Sign in with Google" with one stand-in account whose ID token the
 * stand-in server accepts (prefix ID_TOKEN_PREFIX, then the account).
 */
package signin.standin;

import android.content.Context;
import android.credentials.ClearCredentialStateException;
import android.credentials.ClearCredentialStateRequest;
import android.credentials.Credential;
import android.credentials.CredentialManager;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Signs in the one stand-in Google account; other credential types are not on this device. */
@Implements(value = CredentialManager.class, minSdk = 34)
public class ShadowCredentialManager {
    public static final String ID_TOKEN_PREFIX = "standin-google-id-token:";
    public static final String ACCOUNT = "standin.user@gmail.com";
    public static final String DISPLAY_NAME = "Standin User";

    @Implementation
    protected void getCredential(Context context, GetCredentialRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            OutcomeReceiver<GetCredentialResponse, GetCredentialException> callback) {
        for (CredentialOption option : request.getCredentialOptions()) {
            String type = option.getType();
            if (GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(type)
                    || GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL.equals(type)) {
                GoogleIdTokenCredential account = new GoogleIdTokenCredential.Builder()
                        .setId(ACCOUNT)
                        .setIdToken(ID_TOKEN_PREFIX + ACCOUNT)
                        .setDisplayName(DISPLAY_NAME)
                        .build();
                Credential credential =
                        new Credential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, account.getData());
                executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
                return;
            }
        }
        executor.execute(() -> callback.onError(new GetCredentialException(
                GetCredentialException.TYPE_NO_CREDENTIAL, "no credential of the asked types")));
    }

    @Implementation
    protected void clearCredentialState(ClearCredentialStateRequest request,
            CancellationSignal cancellationSignal, Executor executor,
            OutcomeReceiver<Void, ClearCredentialStateException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
