/*
 * Holds a shared UI status that subclasses toggle through showWait and hideWait. Each call changes
 * the current UIStatus in place and reposts it with postValue, so observers are notified even when
 * called off the main thread.
 */
package com.mibelio.ntt.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    val uiStatus: LiveData<UIStatus> = MutableLiveData(UIStatus())

    fun showWait() {
        val value = uiStatus.asMutable().value
        value?.showLoading = true
        uiStatus.asMutable().postValue(value)
    }

    fun hideWait() {
        val value = uiStatus.asMutable().value
        value?.showLoading = false
        uiStatus.asMutable().postValue(value)
    }

    // LiveData转成其子类MutableLiveData
    fun <T> LiveData<T>.asMutable() = this as MutableLiveData<T>
}
