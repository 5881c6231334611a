/*
 * Issues a set of token-carrying requests. Each method builds a call on ApiService at
 * HttpConfig.BASE_URL, sends the value SPUtil returns for the key "token", and hands the call with
 * the caller's callback to the inherited execute. The token is read when each method runs, not
 * when the object is constructed, so a token saved after construction is used by the next request.
 * Results arrive only through the callback.
 */
package com.bradevik.hotelectric.common.http.datasource

import com.bradevik.hotelectric.common.bean.NameSearchListBean
import com.bradevik.hotelectric.common.bean.SectionBean
import com.bradevik.hotelectric.common.bean.SetionSearchListBean
import com.bradevik.hotelectric.common.holder.ApiService
import com.bradevik.hotelectric.common.http.BaseRemoteDataSource
import com.bradevik.hotelectric.common.http.HttpConfig
import com.bradevik.hotelectric.common.http.IBaseViewModelEvent
import com.bradevik.hotelectric.common.http.RequestCallback
import com.bradevik.hotelectric.common.utils.SPUtil

class AddressDataSource(baseViewModelEvent: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModelEvent) {

    /**
     * The callback receives an ArrayList of NameSearchListBean, while getSetionSearchList receives
     * a single SetionSearchListBean.
     */
    fun getNameSearchList(callback: RequestCallback<ArrayList<NameSearchListBean>>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).getNameList(SPUtil.getString("token")),
            callback
        )
    }

    fun getSetionSearchList(callback: RequestCallback<SetionSearchListBean>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).getSetionList(SPUtil.getString("token")),
            callback
        )
    }

    /**
     * favorAdd and favorDel send the same token and ids pair and differ only in the ApiService
     * method they call. ids is passed through unchanged.
     */
    fun favorAdd(ids: String, callback: RequestCallback<String>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).favorAdd(SPUtil.getString("token"), ids),
            callback
        )
    }

    fun favorDel(ids: String, callback: RequestCallback<String>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).favorDel(SPUtil.getString("token"), ids),
            callback
        )
    }

    /**
     * Sends mobile, callType and ids after the token, in that order. CardDataSource and
     * CollectionDataSource build the same request.
     */
    fun addCall(
        mobile: String,
        callType: String,
        ids: String,
        callback: RequestCallback<String>
    ) {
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

    /**
     * Calls ApiService.getSetionDetail with ids, and the callback receives a single SectionBean.
     */
    fun getSectionDetail(ids: String, callback: RequestCallback<SectionBean>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).getSetionDetail(SPUtil.getString("token"), ids),
            callback
        )
    }

}
