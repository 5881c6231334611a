/*
 * An OkHttp interceptor that copies each request's URL into a builder, rebuilds the request with
 * it and passes it down the chain. No parameters are added, so the request proceeds with its URL
 * unchanged.
 */
package com.bradevik.hotelectric.common.http

import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class FilterInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val httpBuilder: HttpUrl.Builder = originalRequest.url().newBuilder()

        val requestBuilder: Request.Builder =
            originalRequest.newBuilder().url(httpBuilder.build())

        return chain.proceed(requestBuilder.build())
    }
}
