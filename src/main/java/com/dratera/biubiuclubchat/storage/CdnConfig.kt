/*
 * Maps each cloud provider to its image settings and tells whether a URL comes from the app's own
 * CDN. Ownership is checked against fixed legacy hosts plus the host taken from
 * CdnSettings.prefix, which is read again on every call, so a changed prefix takes effect at once.
 * allAllowedDomains builds the same host list for callers that need it as data.
 */
package com.dratera.biubiuclubchat.storage

/**
 * CDN 厂商配置映射表
 *
 * 新增厂商只需在 [providerMap] 中添加一行 `CloudProvider.XX to CloudProviderConfig(...)`。
 */
object CdnConfig {

    private val providerMap: Map<CloudProvider, CloudProviderConfig> = mapOf(
        CloudProvider.AWS to CloudProviderConfig(
            name = "AWS",
            webpSuffix = "@webp_q50",
            paramSeparator = "@",
        ),
        CloudProvider.HUAWEI to CloudProviderConfig(
            name = "华为云",
            webpSuffix = "?x-image-process=image/format,webp/interlace,1/quality,q_50",
            paramSeparator = "?",
        ),
        CloudProvider.TENCENT to CloudProviderConfig(
            name = "腾讯云",
            webpSuffix = "?imageMogr2/format/webp/quality/50",
            paramSeparator = "?",
        ),
    )

    /** 获取所有厂商配置列表 */
    val all: List<CloudProviderConfig>
        get() = providerMap.values.toList()

    /**
     * 解析厂商配置；未知厂商返回 [CloudProvider.DEFAULT] 的配置
     */
    fun resolve(provider: CloudProvider): CloudProviderConfig =
        providerMap[provider] ?: providerMap.getValue(CloudProvider.DEFAULT)

    /**
     * 已知的自有 CDN 历史域名（用于判断 URL 是否来自自有 CDN）
     */
    val legacyDomains = listOf("format.alpha-media.example", "cdn.alpha-media.example", "cdn.beta-live.example", "cdn.gamma-club.example")

    /**
     * 判断给定 URL 是否来自自有 CDN
     */
    fun isOwnCdnUrl(url: String): Boolean {
        val legacyMatch = legacyDomains.any { hostMatches(url, it) }
        // Stripping the scheme leaves only the host. A blank prefix becomes null because
        // startsWith("") is true, and an empty domain would otherwise match every URL.
        val currentDomain = CdnSettings.prefix
            .removePrefix("https://")
            .removePrefix("http://")
            .ifBlank { null }
        val currentMatch = currentDomain != null && hostMatches(url, currentDomain)
        return legacyMatch || currentMatch
    }

    /** 判断 URL 的主机部分（"://" 之后、去掉用户信息）是否以 [domain] 开头且在边界处结束 */
    private fun hostMatches(url: String, domain: String): Boolean {
        // A URL with no "://" gives an empty rest, so it never matches.
        val rest = url.substringAfter("://", "")
        val authority = rest.substringBefore('/').substringBefore('?').substringBefore('#')
        val hostPart = rest.substring(authority.lastIndexOf('@') + 1)
        if (!hostPart.startsWith(domain)) return false
        if (hostPart.length == domain.length || domain.endsWith("/")) return true
        // The boundary check rejects "cdn.x.other" for the domain "cdn.x", because '.' is not one
        // of "/?#:".
        return hostPart[domain.length] in "/?#:"
    }

    /**
     * 获取所有被允许的 CDN 域名列表（历史域名 + 当前域名）
     */
    val allAllowedDomains: List<String>
        get() {
            val domains = legacyDomains.toMutableList()
            val currentDomain = CdnSettings.prefix
                .removePrefix("https://")
                .removePrefix("http://")
                .ifBlank { null }
            // Skipping a prefix that equals a legacy host keeps the list free of duplicates.
            if (currentDomain != null && currentDomain !in domains) {
                domains.add(currentDomain)
            }
            return domains
        }
}
