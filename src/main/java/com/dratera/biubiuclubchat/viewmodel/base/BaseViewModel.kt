/*
 * Gives ViewModels shared helpers that forward tips and toasts to the injected UiEventManager.
 * Tips are emitted from a coroutine in viewModelScope, while toasts are emitted straight away on
 * the calling thread. Each kind can take a raw string, a resource id passed through unchanged, or
 * a resource id formatted here with arguments.
 */
package com.dratera.biubiuclubchat.viewmodel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.manager.UiEventManager
import kotlinx.coroutines.launch
import app.ui.resources.AppLocalizer

/**
 * 基础 ViewModel
 * 提供全局操作接口
 */
abstract class BaseViewModel(
    val globalManager: UiEventManager
) : ViewModel() {

    /**
     * Launching in viewModelScope ties the emission to this ViewModel, so it is cancelled once the
     * ViewModel is cleared.
     */
    fun showTips(message: String?) {
        viewModelScope.launch {
            globalManager.emitTips(message)
        }
    }

    fun showToast(message: String?) {
        globalManager.emitToast(message)
    }

    fun showTips(messageRes: Int) {
        viewModelScope.launch {
            globalManager.emitTips(messageRes)
        }
    }

    fun showToast(messageRes: Int) {
        globalManager.emitToast(messageRes)
    }

    /**
     * A call with only an id resolves to the non-vararg overload above, so this one runs only when
     * format arguments are given.
     */
    fun showTips(messageRes: Int, vararg args: Any) {
        viewModelScope.launch {
            globalManager.emitTips(AppLocalizer.getString(messageRes, *args))
        }
    }

    fun showToast(messageRes: Int, vararg args: Any) {
        globalManager.emitToast(AppLocalizer.getString(messageRes, *args))
    }
}
