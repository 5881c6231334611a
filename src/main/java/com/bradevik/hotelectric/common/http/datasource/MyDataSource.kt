/*
 * Fetches a MyInfoBean using the token SPUtil returns for "token" and delivers it to the callback
 * through the inherited execute.
 */
package com.bradevik.hotelectric.common.http.datasource

import com.bradevik.hotelectric.common.bean.MyInfoBean
import com.bradevik.hotelectric.common.holder.ApiService
import com.bradevik.hotelectric.common.http.BaseRemoteDataSource
import com.bradevik.hotelectric.common.http.HttpConfig
import com.bradevik.hotelectric.common.http.IBaseViewModelEvent
import com.bradevik.hotelectric.common.http.RequestCallback
import com.bradevik.hotelectric.common.utils.SPUtil

class MyDataSource(baseViewModelEvent: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModelEvent) {

    /**
     * The token is read on each call, so the request carries whatever token is saved at that
     * moment.
     */
    fun getMyInfo(callback: RequestCallback<MyInfoBean>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).getMyInfo(SPUtil.getString("token")),
            callback
        )
    }

}
