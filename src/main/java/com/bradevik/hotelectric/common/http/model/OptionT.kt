package com.bradevik.hotelectric.common.http.model

/**
 * Carries the data of a successful BaseResponse through the Rx chain to RequestCallback.onSuccess.
 */
class OptionT<T>(val value: T)
