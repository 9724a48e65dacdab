package com.dratera.biubiuclubchat.data.request.stream

/** 音乐操作 **/
enum class MusicAction(val value: Int) {
    /**
     * Codes come from value, not ordinal, so reordering entries keeps them.
     */
    UPLOAD(1),     //上传
    DOWNLOAD(2)   //下载
}
