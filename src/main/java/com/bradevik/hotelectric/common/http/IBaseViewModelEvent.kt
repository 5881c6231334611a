/*
 * Lists the UI actions a view model can request from its view; the no-argument showLoading
 * delegates to showLoading(msg).
 */
package com.bradevik.hotelectric.common.http

interface IBaseViewModelEvent {

    fun showLoading() =
        showLoading("")

    fun showLoading(msg: String)

    fun dismissLoading()

    fun showToast(msg: String)

    fun finishView()

    fun pop()

}
