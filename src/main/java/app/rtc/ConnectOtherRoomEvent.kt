package app.rtc

/**
 * 跨房连线结果（TRTCCloudListener.onConnectOtherRoom）：errCode 0 为成功。
 */
data class ConnectOtherRoomEvent(
    /** 对端主播的 userId。 */
    val userId: String,
    val errCode: Int,
    val errMsg: String?
)
