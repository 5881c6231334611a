package com.bradevik.hotelectric.base

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.bradevik.hotelectric.common.http.IIBaseViewModelEventObserver

/**
 * The fragments' base: observes its view models' events and hands loading and finishing on to its
 * activity.
 */
abstract class BaseFragment : Fragment(), IIBaseViewModelEventObserver {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModelEvent()
    }

    override fun getLContext(): Context {
        return requireContext()
    }

    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    override fun showLoading(msg: String) {
        (activity as? BaseActivity)?.showLoading(msg)
    }

    override fun dismissLoading() {
        (activity as? BaseActivity)?.dismissLoading()
    }

    override fun finishView() {
        activity?.finish()
    }

    override fun pop() {
    }
}

/**
 * The fragment of type T that this manager restored after a recreation, if there is one.
 */
inline fun <reified T : Fragment> FragmentManager.restored(): T? = fragments.filterIsInstance<T>().firstOrNull()
