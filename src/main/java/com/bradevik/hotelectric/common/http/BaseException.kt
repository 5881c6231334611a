/*
 * A sealed base for request errors that adds an integer code to the RuntimeException message.
 */
package com.bradevik.hotelectric.common.http

sealed class BaseException
/**
 * 讲错误信息向上抛
 */
(
    errorMessage: String,
    val code: Int = HttpConfig.CODE_UNKNOWN
) : RuntimeException(errorMessage)
