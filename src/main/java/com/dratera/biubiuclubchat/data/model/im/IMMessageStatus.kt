/*
 * Named integer codes for message states, covering sending, success, failure, deletion, import and
 * revocation.
 */
package com.dratera.biubiuclubchat.data.model.im

object IMMessageStatus {
    const val SENDING = 1
    const val SEND_SUCCESS = 2
    const val SEND_FAIL = 3
    const val HAS_DELETED = 4
    const val LOCAL_IMPORTED = 5
    const val LOCAL_REVOKED = 6
}
