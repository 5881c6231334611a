/*
 * Fetches the collection list and sends favorAdd, favorDel and addCall requests. Each method sends
 * the token from SPUtil to ApiService at HttpConfig.BASE_URL and passes the call with the callback
 * to the inherited execute.
 */
package com.bradevik.hotelectric.common.http.datasource

import com.bradevik.hotelectric.common.bean.TemplateListBean
import com.bradevik.hotelectric.common.holder.ApiService
import com.bradevik.hotelectric.common.http.BaseRemoteDataSource
import com.bradevik.hotelectric.common.http.HttpConfig
import com.bradevik.hotelectric.common.http.IBaseViewModelEvent
import com.bradevik.hotelectric.common.http.RequestCallback
import com.bradevik.hotelectric.common.utils.SPUtil

class CollectionDataSource(baseViewModelEvent: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModelEvent) {

    /**
     * The callback receives the list as an ArrayList of TemplateListBean.
     */
    fun getCollectionList(callback: RequestCallback<ArrayList<TemplateListBean>>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).getCollectionList(SPUtil.getString("token")),
            callback
        )
    }

    /**
     * favorAdd here and in AddressDataSource build identical requests, so a change to the
     * ApiService signature affects both.
     */
    fun favorAdd(ids: String, callback: RequestCallback<String>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).favorAdd(SPUtil.getString("token"), ids),
            callback
        )
    }

    /**
     * Mirrors favorAdd but calls favorDel, with the same token and ids.
     */
    fun favorDel(ids: String, callback: RequestCallback<String>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).favorDel(SPUtil.getString("token"), ids),
            callback
        )
    }

    /**
     * After the token, the arguments go in the order mobile, callType, ids, matching the other
     * addCall methods.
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

}
