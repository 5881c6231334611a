/*
 * Fetches a List of SafeBean without sending a token, passing the call and callback to the
 * inherited execute.
 */
package com.bradevik.hotelectric.common.http.datasource

import com.bradevik.hotelectric.common.bean.SafeBean
import com.bradevik.hotelectric.common.holder.ApiService
import com.bradevik.hotelectric.common.http.BaseRemoteDataSource
import com.bradevik.hotelectric.common.http.HttpConfig
import com.bradevik.hotelectric.common.http.IBaseViewModelEvent
import com.bradevik.hotelectric.common.http.RequestCallback

class SafeDataSource(baseViewModelEvent: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModelEvent) {

    /**
     * getSafetyList takes no arguments, and LoginDataSource.getSafeList sends the same request.
     */
    fun getSafeList(callback: RequestCallback<List<SafeBean>>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).getSafetyList(),
            callback
        )
    }
}
