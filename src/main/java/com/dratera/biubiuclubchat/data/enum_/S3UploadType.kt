/*
 * Names the upload categories by the string value each one carries for S3 uploads.
 */
package com.dratera.biubiuclubchat.data.enum_

/**
 * S3 上传类型
 */
enum class S3UploadType(val value: String) {
    /** 通用 */
    COMMON("common"),
    
    /** 头像 */
    AVATAR("avatar"),
    
    /** 动态 */
    DYNAMIC("dynamic"),
    
    /** 房间 */
    ROOM("room"),
    
    /** 人脸 */
    FACE("face"),
    
    /**
     * Its value is "proof", not "order_proof".
     */
    ORDER_PROOF("proof"),

    MUSIC("music");
    
    companion object {
        /**
         * A null value matches no entry and returns null, as any unknown string does.
         */
        fun fromValue(value: String?): S3UploadType? {
            return entries.find { it.value == value }
        }
    }
}
