/*
 * Adds onFail, which makes BaseSubscriber pass errors here as a BaseException instead of showing a
 * toast.
 */
package com.bradevik.hotelectric.common.http

interface RequestMultiplyCallback<T : Any> : RequestCallback<T> {

    fun onFail(e: BaseException)

}
