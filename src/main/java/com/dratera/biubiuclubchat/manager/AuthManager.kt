/*
 * Wraps the Facebook SDK and the Android Credential Manager so that each social sign-in becomes
 * one suspend call returning an AuthResult. Each flow turns a callback API into a coroutine: the
 * Facebook flow suspends until FacebookLoginCallback resumes it, while the Google flow first
 * awaits a clear-state request and only then a get-credential request, both through
 * awaitCredentialRequest. Coroutine cancellation is rethrown; other failures become
 * AuthResult.Error with a LoginError type and, where available, the exception message. Unbinding
 * for either provider returns a failed Result carrying a localized message.
 */
package com.dratera.biubiuclubchat.manager

import android.app.Activity
import android.os.CancellationSignal
import androidx.activity.ComponentActivity
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 认证管理器
 */
@Singleton
class AuthManager @Inject constructor() {

    /**
     * 使用 Facebook SDK 进行登录
     *
     * @param activity 调用方需要传入 Activity 实例
     * @return AuthResult 登录结果
     *
     * 功能:
     * - 注册 Facebook 回调
     * - 检查 Activity 是否为 ComponentActivity
     */
    suspend fun signInWithFacebook(activity: Activity): AuthResult {
        return try {
            val loginManager = LoginManager.getInstance()

            // 创建 CallbackManager
            val callbackManager = CallbackManager.Factory.create()

            // The coroutine stays suspended until the continuation is resumed, either by
            // FacebookLoginCallback or by the else branch below.
            suspendCancellableCoroutine { continuation ->
                // 注册回调
                loginManager.registerCallback(callbackManager, FacebookLoginCallback(continuation))

                // 非 ComponentActivity 时直接返回错误
                if (activity is ComponentActivity) {
                    loginManager.logInWithReadPermissions(
                        activity,
                        callbackManager,
                        listOf("email", "public_profile"),
                    )
                } else {
                    // A plain Activity gets ACTIVITY_TYPE_NOT_SUPPORTED immediately, and no login
                    // screen is started.
                    continuation.resume(AuthResult.Error(LoginError.ACTIVITY_TYPE_NOT_SUPPORTED))
                }
            }
        } catch (e: CancellationException) {
            // CancellationException 必须重新抛出，让协程正常终止
            throw e
        } catch (e: Exception) {
            // Exceptions thrown while setting up the login, such as from getInstance or
            // logInWithReadPermissions, end here as FACEBOOK_LOGIN_FAILED with the exception
            // message.
            Timber.e(e, "Facebook 登录异常")
            AuthResult.Error(LoginError.FACEBOOK_LOGIN_FAILED, e.message)
        }
    }

    /**
     * Facebook 登录回调处理
     */
    class FacebookLoginCallback(
        private val continuation: CancellableContinuation<AuthResult>,
    ) : FacebookCallback<LoginResult> {

        override fun onSuccess(result: LoginResult) {
            // 返回 Facebook AccessToken
            val accessToken = result.accessToken.token
            // The Facebook access token string is stored in Success.idToken, so callers must check
            // platform to know which kind of token they hold.
            continuation.resume(AuthResult.Success(accessToken, SocialProvider.FACEBOOK))
        }

        override fun onCancel() {
            continuation.resume(AuthResult.Cancelled)
        }

        override fun onError(error: FacebookException) {
            Timber.e(error, "Facebook 登录失败")
            continuation.resume(AuthResult.Error(LoginError.FACEBOOK_LOGIN_FAILED, error.message))
        }
    }

    /**
     * 使用 Google Credential Manager 进行登录
     *
     * @param activity 调用方需要传入 Activity 实例
     *
     * @return AuthResult 登录结果
     */
    suspend fun signInWithGoogle(activity: Activity): AuthResult {
        // The manager is built from the application context, while the activity context reaches
        // only the get request, through the wrapper.
        val credentialManager = CredentialManager.create(activity.applicationContext)
        return try {
            // 先清除旧的登录状态；取消时中止清除请求
            val clearSignal = CancellationSignal()
            // The clear request must complete before the get request is built. A
            // ClearCredentialException is not a GetCredentialException, so if one surfaces here it
            // falls through to the final catch and becomes GOOGLE_LOGIN_FAILED.
            awaitCredentialRequest(
                { clearSignal.cancel() },
                {},
            ) { callback: CredentialManagerCallback<Void?, ClearCredentialException> ->
                credentialManager.clearCredentialStateAsync(
                    ClearCredentialStateRequest(),
                    clearSignal,
                    Runnable::run,
                    callback,
                )
            }

            val googleIdOption = GetSignInWithGoogleOption
                .Builder("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build()
            val request = GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()

            // 使用包装后的 Activity context 获取凭据
            val contextWrapper = CredentialContextWrapper(activity)

            // A separate signal from clearSignal, so cancelling during the get request targets
            // only that request.
            val cancellationSignal = CancellationSignal()

            // 取消时中止请求，结束时释放 context
            val response = try {
                // Runnable::run as the executor runs the callback directly on whichever thread
                // Credential Manager calls it from.
                awaitCredentialRequest(
                    { cancellationSignal.cancel() },
                    { contextWrapper.release() },
                ) { callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException> ->
                    credentialManager.getCredentialAsync(
                        contextWrapper,
                        request,
                        cancellationSignal,
                        Runnable::run,
                        callback,
                    )
                }
            } finally {
                // The finally block releases the wrapper even when the await throws, for example
                // on user cancellation, in addition to the on-finish lambda.
                contextWrapper.release()
            }

            val credential = response.credential
            // createFrom reads the credential's data bundle. If that bundle cannot be parsed as a
            // Google ID token, the exception reaches the generic catch as GOOGLE_LOGIN_FAILED.
            val googleCredential = GoogleIdTokenCredential.createFrom(credential.data)
            AuthResult.Success(googleCredential.idToken, SocialProvider.GOOGLE)
        } catch (e: CancellationException) {
            // CancellationException 必须重新抛出，让协程正常终止
            throw e
        } catch (_: GetCredentialCancellationException) {
            // 用户手动取消登录
            AuthResult.Cancelled
        } catch (e: NoCredentialException) {
            // 未找到可用凭据，按配置错误处理
            Timber.e(e, "NoCredentialException: ${e.message}")
            // NoCredentialException and GetCredentialCancellationException are subclasses of
            // GetCredentialException, so their branches must come before the general one. Here the
            // message is only logged and not passed on.
            AuthResult.Error(LoginError.GOOGLE_CONFIG_ERROR)
        } catch (e: GetCredentialException) {
            Timber.e(e, "Google 登录失败: ${e.message}")
            AuthResult.Error(LoginError.GOOGLE_LOGIN_FAILED, e.message)
        } catch (e: Exception) {
            Timber.e(e, "Google 登录异常")
            AuthResult.Error(LoginError.GOOGLE_LOGIN_FAILED, e.message)
        }
    }

    /**
     * 解绑 Facebook（尚未实现）
     */
    suspend fun unbindFacebook(): Result<Unit> {
        // Always fails; callers see Result.isFailure as true, with the message taken from
        // AppLocalizer.
        return Result.failure(Exception(AppLocalizer.getString(R.string.unbind_facebook_not_implemented)))
    }

    /**
     * 解绑 Google（尚未实现）
     */
    suspend fun unbindGoogle(): Result<Unit> {
        // Always fails in the same way as the Facebook unbind, using the Google-specific string
        // resource.
        return Result.failure(Exception(AppLocalizer.getString(R.string.unbind_google_not_implemented)))
    }
}
