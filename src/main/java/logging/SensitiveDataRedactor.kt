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
    // Group 1 is the quoted key and colon, group 2 a quoted string (escaped quotes included), the
    // bracket that opens an object or array, or a bare token; "token": "abc" becomes
    // "token": "<redacted:3>".
    return "(\"$escaped\"\\s*:\\s*)(\"[^\"\\\\]*(?:\\\\.[^\"\\\\]*)*\"|[{\\[]|[^,}\\s]+)"
  }

  // Past the matched value; an object or array runs to the bracket that closes it, skipping
  // brackets inside strings.
  private fun valueEnd(json: String, match: MatchResult): Int {
    if (json[match.range.last] !in "{[") return match.range.last + 1
    var depth = 0
    var inString = false
    var i = match.range.last
    while (i < json.length) {
      when {
        inString -> if (json[i] == '\\') i++ else if (json[i] == '"') inString = false
        json[i] == '"' -> inString = true
        json[i] in "{[" -> depth++
        json[i] in "}]" && --depth == 0 -> return i + 1
      }
      i++
    }
    return json.length
  }

  private val PATTERN: Regex =
    Regex(SENSITIVE_KEYS.joinToString("|") { keyPattern(it) }, RegexOption.IGNORE_CASE)

  private fun redactJsonValue(match: MatchResult, value: String): String {
    // groupValues[0] 是整段匹配；第 1 组是 key + 冒号，第 2 组是值
    val prefix = match.groupValues.drop(1).firstOrNull { it.isNotEmpty() } ?: return value
    return prefix + "\"<redacted:" + value.removePrefix(prefix).trim('"').length + ">\""
  }

  fun redact(json: String): String {
    val redacted = StringBuilder()
    var end = 0
    var match = PATTERN.find(json)
    while (match != null) {
      redacted.append(json, end, match.range.first)
      end = valueEnd(json, match)
      redacted.append(redactJsonValue(match, json.substring(match.range.first, end)))
      match = PATTERN.find(json, end)
    }
    redacted.append(json, end, json.length)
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
