/*
 * Reads host settings from the api: block of a YAML text, then picks and checks a host from them.
 * parse walks the text line by line with a small state (NONE, HOSTS, COUNTRY) chosen by
 * indentation, filling a HostYamlConfig. resolveHost maps a country code through countryMap to a
 * key in hosts, falling back to the default host. verifyHost probes a host over HTTP with its own
 * client, which has five-second connect and read timeouts.
 */
package app.config

import com.dratera.biubiuclubchat.data.model.core.HostYamlConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * YAML 域名配置解析器。
 * 从 YAML 配置文本的 api: 段中解析域名配置信息。
 */
object HostConfigParser {

    /** 域名校验用的独立客户端。 */
    private val client = OkHttpClient.Builder()
        .connectTimeout(5L, TimeUnit.SECONDS)
        .readTimeout(5L, TimeUnit.SECONDS)
        .build()

    /**
     * 解析 YAML 字符串。
     * @param yaml 原始 YAML 文本。
     * @return 解析后的配置对象，null 表示解析失败。
     */
    fun parse(yaml: String): HostYamlConfig? {
        // Any exception thrown while reading is logged and turned into a null result.
        return try {
            var defaultHost = ""
            val hosts = mutableMapOf<String, String>()
            val countryMap = mutableMapOf<String, String>()
            var currentSection = ParseState.NONE
            var inApiSection = false

            yaml.lines().forEach { rawLine ->
                val line = rawLine.trim()
                // Blank lines and lines starting with # are skipped before indentation is checked.
                if (line.isEmpty() || line.startsWith("#")) return@forEach

                // 顶层键：只有 api: 段会被解析
                if (!rawLine.startsWith(" ") && !rawLine.startsWith("\t")) {
                    // A line without leading space or tab is top-level; api: opens the section,
                    // and any other top-level key closes it and resets the state.
                    if (line.startsWith("api:")) {
                        inApiSection = true
                    } else {
                        currentSection = ParseState.NONE
                        inApiSection = false
                    }
                    return@forEach
                }
                // Indented lines outside api: are ignored.
                if (!inApiSection) return@forEach

                when {
                    // 二级缩进：api 下的子键
                    rawLine.startsWith("  ") && !rawLine.startsWith("    ") -> when {
                        // Exactly two leading spaces marks a direct child of api:; four or more
                        // spaces, or a leading tab, falls to the entry branch below.
                        line.startsWith("default:") -> {
                            currentSection = ParseState.NONE
                            // The value is kept as written after trimming, so quotes around it
                            // stay part of the host.
                            defaultHost = line.substringAfter("default:").trim()
                        }
                        // hosts: and country: only set the state; their entries come on the deeper
                        // lines that follow.
                        line.startsWith("hosts:") -> currentSection = ParseState.HOSTS
                        line.startsWith("country:") -> currentSection = ParseState.COUNTRY
                        else -> currentSection = ParseState.NONE
                    }
                    // 更深缩进：当前段内的 key: value 项
                    currentSection != ParseState.NONE && line.contains(":") -> {
                        // Splits at the first colon, so "cn: https:..." gives key "cn" and a value
                        // that keeps its later colons.
                        val key = line.substringBefore(":").trim()
                        val value = line.substringAfter(":").trim()
                        // Entries with an empty key or value, such as a nested header line, are
                        // dropped.
                        if (key.isNotEmpty() && value.isNotEmpty()) {
                            when (currentSection) {
                                ParseState.HOSTS -> hosts[key] = value
                                // Country keys are stored uppercased, matching the uppercasing in
                                // resolveHost.
                                ParseState.COUNTRY -> countryMap[key.uppercase()] = value
                                else -> Unit
                            }
                        }
                    }
                }
            }

            // A config with only a country map still counts as empty and yields null.
            if (defaultHost.isEmpty() && hosts.isEmpty()) {
                Timber.tag("HostConfigParser").w("YAML 解析结果为空")
                return null
            }

            HostYamlConfig(defaultHost, hosts, countryMap)
        } catch (e: Exception) {
            Timber.tag("HostConfigParser").e(e, "YAML 解析异常")
            null
        }
    }

    /**
     * 根据国家代码从配置中获取域名。
     */
    fun resolveHost(config: HostYamlConfig, countryCode: String): String? {
        // 优先从国家映射获取
        val code = countryCode.uppercase()
        // Example: countryMap {CN: main} and hosts {main: H}; "cn" becomes CN, then main, then H.
        // If main is missing from hosts, the default is used.
        val hostName = config.countryMap[code]
        if (hostName != null) {
            val host = config.hosts[hostName]
            if (host != null) return host
        }
        // 降级到默认域名
        return config.defaultHost.takeIf { it.isNotEmpty() }
    }

    /**
     * 校验域名有效性。
     * 优先请求 /health/app_ping，响应成功且包含服务标识即通过；否则降级为 HEAD 请求。
     */
    fun verifyHost(host: String): Boolean {
        try {
            Timber.tag("HostConfigParser")
            // The URL is built by plain concatenation, so a host ending in a slash yields a double
            // slash before health.
            val appPingRequest = Request.Builder()
                .url("$host/health/app_ping")
                .get()
                .build()
            // execute blocks the calling thread until the response arrives or a timeout is hit.
            val response = client.newCall(appPingRequest).execute()
            response.use {
                val body = it.body?.string()
                // Passing needs a 2xx status and the exact JSON fragment with no spaces around the
                // colon; other spacing fails.
                if (it.isSuccessful && body?.contains("\"service\":\"Glow Live\"") == true) {
                    Timber.tag("HostConfigParser").i("域名验证通过(/health): $host")
                    // Returning inside use still closes the response.
                    return true
                }
                Timber.tag("HostConfigParser").w("域名 /health 校验未通过: $host, code=${it.code}, body=${body?.take(200)}")
            }
        } catch (e: Exception) {
            Timber.tag("HostConfigParser").w("域名 /health 请求失败: $host, error=${e.message}")
        }

        // 降级：HEAD 请求
        Timber.tag("HostConfigParser")
        try {
            // The fallback asks for the host root and reads only the status code.
            val headRequest = Request.Builder()
                .url(host)
                .head()
                .build()
            val response = client.newCall(headRequest).execute()
            response.use {
                val code = it.code
                // Any 2xx or 3xx code counts as reachable.
                if (code in 200..399) {
                    Timber.tag("HostConfigParser").i("域名验证通过(HEAD 降级): $host, code=$code")
                    return true
                }
                Timber.tag("HostConfigParser").w("域名 HEAD 降级校验未通过: $host, code=$code")
                return false
            }
        } catch (e: Exception) {
            Timber.tag("HostConfigParser").w("域名 HEAD 请求失败: $host, error=${e.message}")
            return false
        }
    }

    private enum class ParseState { NONE, HOSTS, COUNTRY }
}
