/*
 * Generic wrapper of a code, optional payload and message, publicly read-only.
 */
package com.bradevik.hotelectric.common.http.model

class BaseResponse<T>{
    var code = 0
        private set

    /**
     * 返回数据
     */
    var data: T? = null
        private set



    var message: String? = null
        private set
}
