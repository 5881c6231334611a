/*
 * Each IBaseViewModelEvent call becomes one BaseActionEvent, holding an action code and an
 * optional message, set on actionLiveData. IIBaseViewModelEventObserver.observeEvent turns that
 * event back into the screen's matching method.
 */
package com.bradevik.hotelectric.common.http.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bradevik.hotelectric.common.http.IBaseViewModelEvent

/**
 * Turns the view events a data source asks for into BaseActionEvents that the screen observing
 * this model acts on.
 */
open class BaseViewModel : ViewModel(), IBaseViewModelEvent {

    val actionLiveData = MutableLiveData<BaseActionEvent>()

    /**
     * This sets the LiveData value directly, so it must be called on the main thread. LiveData
     * keeps only the latest value, so an observer that subscribes late sees just the last event.
     */
    override fun showLoading(msg: String) {
        actionLiveData.value = BaseActionEvent(BaseActionEvent.SHOW_LOADING, msg)
    }

    override fun dismissLoading() {
        actionLiveData.value = BaseActionEvent(BaseActionEvent.DISMISS_LOADING)
    }

    override fun showToast(msg: String) {
        actionLiveData.value = BaseActionEvent(BaseActionEvent.SHOW_TOAST, msg)
    }

    override fun finishView() {
        actionLiveData.value = BaseActionEvent(BaseActionEvent.FINISH)
    }

    override fun pop() {
        actionLiveData.value = BaseActionEvent(BaseActionEvent.POP)
    }
}

/**
 * The message defaults to empty for actions that carry none: DISMISS_LOADING, FINISH and POP.
 */
class BaseActionEvent(val action: Int, val message: String = "") {
    companion object {
        const val SHOW_LOADING = 1
        const val DISMISS_LOADING = 2
        const val SHOW_TOAST = 3
        const val FINISH = 4
        const val POP = 5
    }
}
