/*
 * Turns stored image references into loadable URLs and reduces URLs back to storage keys.
 * completeUrl sorts its input into full URLs, protocol-less hosts and relative paths, normalises
 * each one, and then hands the result to addWebpSuffix, which only changes own-CDN http URLs.
 * getCdnKey works in the opposite direction by dropping the host, the leading slash and the
 * provider's parameter part. The CDN prefix and provider are read from CdnSettings on each call,
 * so a settings change applies to the next call.
 */
package com.dratera.biubiuclubchat.utils

import com.dratera.biubiuclubchat.storage.CdnConfig
import com.dratera.biubiuclubchat.storage.CdnSettings
import com.dratera.biubiuclubchat.storage.CloudProviderConfig
import com.blankj.utilcode.util.RegexUtils
import timber.log.Timber
import java.net.URI

/**
 * CDN图片处理工具类
 * <p>
 * 提供图片URL的CDN路径拼接、WebP格式转换等功能
 * 支持完整URL、相对路径、带协议域名等多种格式的智能处理
 * 根据 [CdnSettings] 中的用户配置自动加载CDN域名和参数
 * 支持多云平台配置，自动识别URL所属CDN平台
 *
 * 该工具类主要有两个功能：
 * 1. 缩略图链接的补全
 * 2. 返回CDN图片的 key（纯名称或链接裁剪URL参数等）返回
 */
object CdnImageUtils {
    private const val TAG = "CdnImageUtils"

    /** 文件路径前缀列表，用于判断相对路径 */
    private val PATH_PREFIXES = listOf("upload/", "uploads/", "app/", "assets/", "beauty/")

    /**
     * 补全图片URL
     *
     * @param url 原始URL
     * @param addWebp 是否添加WebP格式后缀，默认为true，svga、mp4等动画或者视频格式的图片不会添加
     * @return 完整的图片URL，若输入为空则返回空字符串
     */
    fun completeUrl(
        url: String?,
        addWebp: Boolean = true
    ): String {
        if (url.isNullOrBlank()) {
            Timber.tag(TAG).w("completeUrl: 输入为空")
            return ""
        }

        val cdnHost = CdnSettings.prefix.removePrefix("https://").removePrefix("http://")

        // Branches are tried in order. A string starting with the configured host never reaches
        // the allowed-domain check, and only input matching none of the first three branches is
        // treated as a relative path.
        return when {
            // 完整URL（包含协议）
            // 如果url是http开头的说明要么直接是完整的CDN路径，要么是非兼容CDN的外链图片（比如头像），或者是svga/mp4等
            url.startsWith("http") -> {
                // 检查旧CDN域名列表中是否有匹配的，如果有替换为当前CDN域名
                processHttpUrl(url, cdnHost)
            }

            // 不带协议的域名格式
            // 如果直接是当前配置CDN的域名开头，将https协议补上即可
            url.startsWith("$cdnHost/") -> {
                "https://$url"
            }

            // 不带协议的已知域名
            isKnownDomainWithoutProtocol(url) -> {
                "https://$url"
            }

            // 相对路径（文件名或目录路径等）
            else -> {
                processRelativePath(url)
            }
        }.let { processedUrl ->
            if (addWebp) {
                addWebpSuffix(processedUrl)
            } else {
                processedUrl
            }
        }
    }

    /**
     * 处理HTTP(S)开头的URL
     * 始终返回完整URL。使用当前用户配置的CDN域名，如果原URL使用旧域名则替换
     *
     * @param url 原始URL
     * @param host 当前配置的CDN域名
     * @return 处理后的URL
     */
    private fun processHttpUrl(
        url: String,
        host: String
    ): String {
        // 旧域名替换为当前配置的CDN域名
        for (legacy in CdnConfig.legacyDomains) {
            val prefix = "://$legacy"
            // Only the URL's own host counts, not a legacy link inside its query.
            if (url.substringAfter("://").substringBefore('/') == legacy) {
                return url.replaceFirst(prefix, "://$host").also {
                    Timber.d("processHttpUrl(): $url → $it")
                }
            }
        }
        // 非旧域名的图片url直接返回，常见的有svga文件、聊天附件mp4文件或者是外链头像
        Timber.d("processHttpUrl(): $url")
        return url
    }

    /**
     * 处理相对路径
     * 使用当前用户配置的CDN域名前缀
     *
     * @param url 相对路径（文件名或不含协议的路径）
     * @return 带已知文件夹前缀时返回完整URL，否则原样返回
     */
    private fun processRelativePath(url: String): String {
        // 使用当前用户配置的CDN前缀
        val prefix = CdnSettings.prefix

        val hasFolder = PATH_PREFIXES.any {
            url.startsWith(it) || url.startsWith("/$it")
        }

        // 仅带已知文件夹前缀的路径拼接CDN前缀，其余原样返回
        return when {
            hasFolder -> {
               "${prefix.trimEnd('/')}/${url.trimStart('/')}".also {
                   Timber.tag(TAG).d("processRelativePath(): prefix=$prefix, url=$url → $it")
               }

            }
            else -> {
                url.also {
                    Timber.tag(TAG).d("processRelativePath(): 未匹配路径前缀, url=$url")
                }
            }
        }
    }

    /**
     * 为URL添加WebP格式后缀
     *
     * @param url 原始URL
     * @return 添加WebP后缀后的URL；如果是.svga或者mp4结尾的不会添加
     */
    private fun addWebpSuffix(url: String): String {
        if (url.isBlank() || !url.startsWith("http")) return url

        val lowerUrl = url.lowercase()
        // The extension check ignores case, but a URL with parameters after the extension, e.g.
        // 'a.mp4?x=1', does not end with '.mp4' and continues.
        if (lowerUrl.endsWith(".svga") || lowerUrl.endsWith(".mp4")) return url

        if (!CdnConfig.isOwnCdnUrl(url)) return url

        // 根据当前CDN供应商选择对应的WebP后缀风格
        val provider = currentProvider()
        // Everything from the first separator onward is dropped before the suffix is appended, so
        // existing parameters are replaced, not doubled. Without a separator the whole URL is
        // kept.
        val baseUrl = url.substringBefore(provider.paramSeparator)
        return "$baseUrl${provider.webpSuffix}".also {
            Timber.d("addWebpSuffix(): $url → $it (${provider.name})")
        }
    }

    /**
     * 从完整URL中提取CDN key（纯文件名）
     *
     * 优先处理自有CDN域名（含旧域名）：提取URL中的路径并返回
     * 对于外链图片（非自有CDN域名），直接返回完整URL作为CDN key
     * 非URL输入（可能是纯文件名）返回参数分隔符之前的部分
     *
     * @param cdnUrl 完整CDN链接（如 https://old-cdn.example/abc123.webp 或带参数的URL）
     * @return 提取到的纯文件名，输入为空时返回null；外链图片原样返回完整URL
     */
    fun getCdnKey(cdnUrl: String?): String? {
        if (cdnUrl.isNullOrBlank()) return null

        // 外链URL直接返回
        if (RegexUtils.isURL(cdnUrl) && !CdnConfig.isOwnCdnUrl(cdnUrl)) {
            return cdnUrl
        }

        val provider = currentProvider()

        // 如果是URL
        return if (RegexUtils.isURL(cdnUrl)) {
            try {
                val uri = URI(cdnUrl)
                uri.path.removePrefix("/").substringBefore(provider.paramSeparator).ifBlank { null }
            } catch (e: Exception) {
                null
            }
        } else {
            // 非URL输入（可能是纯文件名或相对路径），去掉参数后返回
            cdnUrl.substringBefore(provider.paramSeparator).ifBlank { null }
        }
    }

    /**
     * 获取当前云配置并解析为具体供应商配置
     */
    private fun currentProvider(): CloudProviderConfig {
        val name = CdnSettings.currentProvider()
        return CdnConfig.resolve(name)
    }

    /**
     * 判断URL是否为已知域名格式
     * 排除 ./ 和 ../ 之类的相对路径，再判断域名部分是否在允许的域名列表中
     */
    private fun isKnownDomainWithoutProtocol(url: String): Boolean {
        // 包含/的才可能是不带协议的域名
        if (!url.contains("/")) {
            return false
        }
        // 相对路径，不是域名
        if (url.startsWith("./") || url.startsWith("../")) {
            return false
        }

        // Only strings containing "/" reach this point. The host is the text before the first
        // slash, compared case-insensitively, e.g. "cdn.example/" gives "cdn.example".
        val urlHost = url.substringBefore("/")
        return CdnConfig.allAllowedDomains.any { domain ->
            urlHost.equals(domain, ignoreCase = true)
        }
    }
}
