/*
 * Builds the app's OkHttp and Retrofit stack by hand against a BackendServer on a free port. The
 * server's URL goes into ApiHostCache, so DynamicHostInterceptor sends each call there instead of
 * to the fixed base URL. Interceptors are added in order: host swap, signing plus extra headers,
 * decryption, error mapping, and time sync at the network level. Tests cover switching hosts
 * between calls, RSA-decrypted config, an encrypted login, the business code of an ended session,
 * signature checking and long numeric ids.
 */
package com.dratera.biubiuclubchat.network

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.SessionCallFactory
import app.network.interceptor.DecryptionInterceptor
import app.network.interceptor.DynamicHostInterceptor
import app.network.interceptor.ErrorMappingInterceptor
import app.network.interceptor.TimeSyncInterceptor
import backend.BackendServer
import com.dratera.biubiuclubchat.data.exception.NetworkException
import com.dratera.biubiuclubchat.data.model.core.CoreConfig
import com.dratera.biubiuclubchat.data.request.account.LoginRequest
import com.dratera.biubiuclubchat.data.request.user.UserInfoRequest
import com.dratera.biubiuclubchat.data.response.guild.GuildMasterInfo
import com.dratera.biubiuclubchat.manager.ServerClock
import com.dratera.biubiuclubchat.network.adapter.CertificationConditionsConverterFactory
import com.dratera.biubiuclubchat.storage.ApiHostCache
import com.dratera.biubiuclubchat.storage.AppStorage
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.dratera.biubiuclubchat.utils.PemRsaUtil
import com.dratera.biubiuclubchat.utils.SignUtils
import kotlinx.coroutines.runBlocking
import language.ErrorCodeChecker
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's HTTP stack (interceptors in NetworkModule's order, Retrofit on the placeholder base
 * URL, Gson from JsonUtils) against the stand-in backend reached through the dynamic host.
 */
@RunWith(AndroidJUnit4::class)
class BackendStackTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 lets the server pick a free port, and url() then gives the address in use.
     */
    private val backend = BackendServer.start(0)
    /** Stands in for CommonHeadersInterceptor (not built yet): signature and encryption headers. */
    private var extraHeaders = mapOf<String, String>()
    /**
     * OkHttp runs application interceptors in the order they were added for the request and in
     * reverse for the response. The network interceptor sees each actual exchange with the server.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(DynamicHostInterceptor())
        .addInterceptor { chain ->
            val request = chain.request()
            val signed = request.newBuilder().apply {
                // Sign params are computed from the request as it arrives here, after the host
                // swap. Extra headers are applied next, so an extra header with the same name
                // replaces the generated one.
                SignUtils.generateSignParams(request).forEach { (name, value) -> header(name, value) }
                extraHeaders.forEach { (name, value) -> header(name, value) }
            }.build()
            chain.proceed(signed)
        }
        .addInterceptor(DecryptionInterceptor(context))
        .addInterceptor(ErrorMappingInterceptor())
        .addNetworkInterceptor(TimeSyncInterceptor(ServerClock()))
        .build()
    /**
     * Every call names this base URL; the server actually reached is taken from ApiHostCache when
     * the call runs.
     */
    private val retrofit = Retrofit.Builder().baseUrl("https://app-api.example")
        .callFactory(SessionCallFactory(client))
        .addConverterFactory(CertificationConditionsConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(JsonUtils.gson)).build()

    @Before
    fun setUp() {
        Utils.init(context as Application) // what utilcode's own start-up provider does in the app
        AppStorage.init(context)
        SignUtils.init(ServerClock())
        // The host is set before any call, so the first request already goes to this test's
        // server.
        ApiHostCache.updateApiHost(backend.url())
    }

    @After
    fun tearDown() = backend.close()

    @Test
    fun dynamicHostSwitchesServerAndConfigDecrypts() = runBlocking {
        val other = BackendServer.start(0)
        try {
            backend.coreConfig["facebook_page_url"] = "first"
            other.coreConfig["facebook_page_url"] = "second"
            val service = retrofit.create(GlobalApiService::class.java)
            val publicKey = PemRsaUtil.loadPublicKeyStringFromAssets(context)!!
            // Each call fetches the config again; the response carries it as ciphertext, and the
            // public key from assets decrypts it into CoreConfig.
            fun pageUrl(): String {
                val cipher = runBlocking { service.getCoreConfig() }.body()!!.data!!.ciphertext
                return JsonUtils.fromJson(PemRsaUtil.publicDecrypt(cipher, publicKey), CoreConfig::class.java).facebookPageUrl
            }
            assertEquals("first", pageUrl())
            // There is no new client or Retrofit: changing the cached host alone moves the next
            // call to the other server.
            ApiHostCache.updateApiHost(other.url())
            assertEquals("second", pageUrl())
        } finally {
            other.close()
        }
    }

    @Test
    fun encryptedResponseIsDecryptedIntoTheModel() = runBlocking {
        backend.addUser("8001", "secret", "Ann")
        // The encrypted header is what makes this login response come back encrypted, which
        // DecryptionInterceptor must turn into JSON before Gson builds the model.
        extraHeaders = mapOf("encrypted" to "1")
        val login = retrofit.create(AuthApiService::class.java).login(LoginRequest(userCode = "8001", password = "secret"))
        val data = login.body()!!.data!!
        assertEquals("Ann", data.nickname)
        // The returned token must be one the backend registered as a session.
        assertTrue(backend.sessions.containsKey(data.token))
    }

    @Test
    fun businessCodeOfAnEndedSessionComesBackMapped() = runBlocking {
        // No login has happened first, so the call carries no valid session; it still returns a
        // body with code 1001 instead of throwing.
        val response = retrofit.create(UserApiService::class.java).getUserInfo(UserInfoRequest()).body()!!
        assertEquals(1001, response.code)
        assertEquals("token invalid", response.errorMessage)
        assertTrue(ErrorCodeChecker.isSilentCode(response.code))
    }

    @Test
    fun tamperedSignatureIsRejectedAsBadRequest() {
        val url = "https://app-api.example/health/app_ping?room=7"
        // A request with only the generated params passes first, which shows the URL and query are
        // signed correctly.
        assertTrue(client.newCall(Request.Builder().url(url).build()).execute().use { it.isSuccessful })
        // This fixed sign value is set after the generated params and replaces them, so the
        // server's check fails. The call then throws NetworkException.BadRequest carrying the
        // server's message instead of returning a response.
        extraHeaders = mapOf("sign" to "0".repeat(32))
        try {
            client.newCall(Request.Builder().url(url).build()).execute()
            fail("a forged sign must not pass")
        } catch (e: NetworkException.BadRequest) {
            assertEquals("sign mismatch", e.message)
        }
    }

    @Test
    fun numericIdBeyondDoublePrecisionKeepsEveryDigit() {
        // 1234567890123456789 is above 2^53 (9007199254740992), so parsing it through a double
        // would round away its last digits; the model must receive the digits as written.
        val master = JsonUtils.fromJson("""{"user_id":1234567890123456789}""", GuildMasterInfo::class.java)
        assertEquals("1234567890123456789", master.userId)
    }
}
