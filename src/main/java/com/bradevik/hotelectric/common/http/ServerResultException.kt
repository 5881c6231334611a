/*
 * An exception for an error the server reports; it passes message and code to BaseException, and
 * code is -1024 when none is given.
 */
package com.bradevik.hotelectric.common.http

/**
 *@描述 服务器返回的异常
 **/
class ServerResultException(message: String, code: Int = DEFAULT_ERROR) :
    BaseException(message, code) {

    companion object {
        /**
         * 默认的错误码
         */
        private const val DEFAULT_ERROR: Int = -1024
    }
}
