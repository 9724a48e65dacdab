package com.dratera.biubiuclubchat.data.request.stream

import Oa.c_2

/**
 * uid is non-null and has no default, so it must be given.
 */
data class StreamInfoRequest(
    @c_2("uid")
    val uid: String,
)
