/*
 * Base for activities that implement ActivityMarker, which makes broadcastSuppressed true.
 */
package com.dratera.biubiuclubchat.ui.activity.base

abstract class SuppressedBaseActivity : BaseActivity(), ActivityMarker
