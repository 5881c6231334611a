package com.bradevik.hotelectric.common.http

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Gson converter for the API replies.
 */
object MyGsonConverterFactory {
    fun create(): Converter.Factory = GsonConverterFactory.create()
}
