/*
 * Holds shared HTTP constants; BaseException and ApiResultException use CODE_UNKNOWN as their
 * default code.
 */
package com.bradevik.hotelectric.common.http

class HttpConfig {

    companion object {

        const val BASE_URL = "https://api.example:8443"

        const val CODE_SUCCESS = 0
        const val CODE_UNKNOWN = -1024
        const val CODE_CONNECTION_FAILED = -5
        const val HTTP_REQUEST_TYPE_KEY = "requestType"
        const val CODE_RESULT_INVALID = -7
        const val LOGIN_FAIL = 2
    }
}
