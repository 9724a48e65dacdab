package com.dratera.biubiuclubchat.ui.activity.base

/**
 * Marks an activity whose global broadcast banner is suppressed (see [BaseActivity.broadcastSuppressed]).
 */
interface ActivityMarker
