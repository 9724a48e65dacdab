package com.dratera.biubiuclubchat.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle

/**
 * Wraps a non-Activity context so activities started through it get FLAG_ACTIVITY_NEW_TASK
 * (see [asSafeStart]).
 */
class NewTaskContextWrapper(base: Context) : ContextWrapper(base) {

    override fun startActivity(intent: Intent) {
        super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options)
    }
}
