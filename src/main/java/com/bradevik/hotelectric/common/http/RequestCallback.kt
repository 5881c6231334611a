/*
 * A success-only callback; when BaseSubscriber gets an error, this type sees only a toast, never a
 * call.
 */
package com.bradevik.hotelectric.common.http

interface RequestCallback<T : Any> {

    fun onSuccess(data: T)

}
