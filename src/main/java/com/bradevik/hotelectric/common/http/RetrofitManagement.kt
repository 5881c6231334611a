/*
 * Builds Retrofit service proxies for a base URL and keeps them in a map, so repeated requests for
 * the same host reuse one proxy and its OkHttp client. The single shared instance comes from the
 * companion's lazy property. Callers go through getService, which returns a cached entry when
 * there is one and otherwise calls createRetrofit and stores the result.
 */
package com.bradevik.hotelectric.common.http

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitManagement private constructor() {

    /**
     * Keyed by the host string alone. Values are stored as Any and cast back to the requested type
     * on lookup.
     */
    private val serviceMap = ConcurrentHashMap<String, Any>()

    companion object {

        // All three timeouts are in milliseconds, so 10000 gives 10 seconds each for connect, read
        // and write.
        private const val CONNECT_TIMEOUT: Long = 10000

        private const val READ_TIMEOUT: Long = 10000

        private const val WRITE_TIMEOUT: Long = 10000

        // SYNCHRONIZED mode makes the first access create exactly one instance, even when several
        // threads reach it at once.
        val instance: RetrofitManagement by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitManagement()
        }
    }

    /**
     * Retrofit's baseUrl throws IllegalArgumentException if url has a path that does not end in
     * "/". Each call builds a new OkHttpClient, which is then shared by every proxy created from
     * this Retrofit.
     */
    private fun createRetrofit(url: String): Retrofit {
        val httpClient = OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(FilterInterceptor())

        val client = httpClient.build()

        return Retrofit.Builder()
            .client(client)
            .baseUrl(url)
            .addConverterFactory(MyGsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    // Services are cached per host
    fun <T> getService(clz: Class<T>, host: String): T {
        if (serviceMap.containsKey(host)) {
            val cached = serviceMap[host] as? T
            if (cached != null) {
                return cached
            }
        }
        // On a miss, a new Retrofit and client are built for host, and the new proxy overwrites
        // any entry stored under host.
        val value = createRetrofit(host).create(clz)
        serviceMap[host] = value as Any
        return value
    }

}
