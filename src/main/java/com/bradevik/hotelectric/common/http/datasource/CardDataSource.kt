/*
 * Requests card detail for members and records a call. Both requests send the token from SPUtil,
 * and each call and its callback go to the inherited execute.
 */
package com.bradevik.hotelectric.common.http.datasource

import com.bradevik.hotelectric.common.bean.CardDetailBean
import com.bradevik.hotelectric.common.holder.ApiService
import com.bradevik.hotelectric.common.http.BaseRemoteDataSource
import com.bradevik.hotelectric.common.http.HttpConfig
import com.bradevik.hotelectric.common.http.IBaseViewModelEvent
import com.bradevik.hotelectric.common.http.RequestCallback
import com.bradevik.hotelectric.common.utils.SPUtil

class CardDataSource(baseViewModelEvent: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModelEvent) {

    /**
     * memberIds goes to getCardDetail unchanged after the token, and the callback receives one
     * CardDetailBean.
     */
    fun getCardDetail(memberIds: String, callback: RequestCallback<CardDetailBean>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).getCardDetail(
                SPUtil.getString("token"),
                memberIds
            ), callback
        )
    }

    /**
     * Builds the same request as addCall in AddressDataSource: the token, then mobile, callType
     * and ids.
     */
    fun addCall(mobile: String, callType: String, ids: String, callback: RequestCallback<String>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).addCall(
                SPUtil.getString("token"),
                mobile,
                callType,
                ids
            ),
            callback
        )
    }

}
