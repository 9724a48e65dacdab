package logging

/**
 * 对 JSON 文本中的敏感字段值以及 URL 中的 extra 参数进行脱敏，并限制输出长度。
 */
internal object SensitiveDataRedactor {
  private const val MAX_REDACTED_LOG_LENGTH = 16_000

  private val SENSITIVE_KEYS = listOf(
    "extra",
    "custom_data",
    "token",
    "ry_token",
    "IM_UserSig",
    "imUserSig",
    "im_user_sig",
    "rtcUserSig",
    "rtc_user_sig",
    "userSig",
    "user_sig",
    "phone",
    "birthday",
    "idno",
    "login_ip",
    "register_ip",
    "last_login_device",
    "real_user_code",
  )

  private fun keyPattern(key: String): String {
    val escaped = Regex.escape(key)
    // Group 1 is the quoted key and colon, group 2 a quoted string or bare token; "token": "abc"
    // becomes "token": "<redacted:3>".
    return "(\"$escaped\"\\s*:\\s*)(\"[^\"]*\"|[^,}\\s]+)"
  }

  private val PATTERN: Regex =
    Regex(SENSITIVE_KEYS.joinToString("|") { keyPattern(it) }, RegexOption.IGNORE_CASE)

  private fun redactJsonValue(match: MatchResult): String {
    // groupValues[0] 是整段匹配；第 1 组是 key + 冒号，第 2 组是值
    val prefix = match.groupValues.drop(1).firstOrNull { it.isNotEmpty() } ?: return match.value
    return prefix + "\"<redacted:" + match.value.removePrefix(prefix).trim('"').length + ">\""
  }

  fun redact(json: String): String {
    val redacted = PATTERN.replace(json) { match -> redactJsonValue(match) }
    val redactedUrlExtra = Regex("([?&]extra=)[^&#\\s\"\\\\]*", RegexOption.IGNORE_CASE)
      .replace(redacted) { match -> "${match.groupValues[1]}<redacted>" }
    // The suffix is added after the cut, so output can exceed the limit.
    return if (redactedUrlExtra.length <= MAX_REDACTED_LOG_LENGTH) {
      redactedUrlExtra
    } else {
      redactedUrlExtra.take(MAX_REDACTED_LOG_LENGTH) + "…(截断，原长 ${redacted.length})"
    }
  }
}
