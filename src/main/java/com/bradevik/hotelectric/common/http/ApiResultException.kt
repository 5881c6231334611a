package com.bradevik.hotelectric.common.http

class ApiResultException(message: String, code: Int = -1024) :
    BaseException(message, code)
