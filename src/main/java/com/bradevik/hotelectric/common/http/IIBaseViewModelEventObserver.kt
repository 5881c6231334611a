/*
 * Routes view-model action events to screen behaviour. initViewModelEvent gathers the
 * implementer's view models, and observeEvent subscribes to each one's actionLiveData and sends
 * each action code to the matching IBaseViewModelEvent method. getLContext and getLifecycleOwner
 * must already work when initViewModelEvent runs; BaseFragment calls it from onCreate.
 */
package com.bradevik.hotelectric.common.http

import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.bradevik.hotelectric.common.http.viewmodel.BaseActionEvent
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel

/**
 * A screen that acts on the events of the view models it returns from initViewModel and
 * initViewModelList.
 */
interface IIBaseViewModelEventObserver : IBaseViewModelEvent {

    fun getLContext(): Context

    fun getLifecycleOwner(): LifecycleOwner

    fun initViewModel(): BaseViewModel? = null

    fun initViewModelList(): MutableList<BaseViewModel>? = null

    fun initViewModelEvent() {
        // The list from initViewModelList is extended in place, and the single model from
        // initViewModel is added to its end. When both return null, nothing is observed.
        val viewModelList = initViewModelList() ?: mutableListOf()
        initViewModel()?.let { viewModelList.add(it) }
        observeEvent(viewModelList)
    }

    fun observeEvent(viewModelList: MutableList<BaseViewModel>) {
        for (viewModel in viewModelList) {
            // The observation is bound to the lifecycle owner, so events stop reaching a destroyed
            // screen. An action code missing from the when below is ignored.
            viewModel.actionLiveData.observe(getLifecycleOwner(), Observer {
                when (it.action) {
                    BaseActionEvent.SHOW_LOADING -> showLoading(it.message)
                    BaseActionEvent.DISMISS_LOADING -> dismissLoading()
                    BaseActionEvent.SHOW_TOAST -> showToast(it.message)
                    BaseActionEvent.FINISH -> finishView()
                    BaseActionEvent.POP -> pop()
                }
            })
        }
    }

    override fun showToast(msg: String) {
        Toast.makeText(getLContext(), msg, Toast.LENGTH_SHORT).show()
    }

    fun <T> startActivity(clazz: Class<T>) {
        getLContext().startActivity(Intent(getLContext(), clazz))
    }
}
