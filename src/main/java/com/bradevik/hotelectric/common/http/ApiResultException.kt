/*
 * A thin BaseException subclass whose code defaults to HttpConfig.CODE_UNKNOWN when none is
 * passed.
 */
package com.bradevik.hotelectric.common.http

class ApiResultException(message: String, code: Int = HttpConfig.CODE_UNKNOWN) :
    BaseException(message, code)
