/*
 * Wraps four ApiService requests for the telephone list, favorites and call records, each sending
 * the value stored under "token" in SPUtil and handing the request and the caller's callback to
 * the inherited execute.
 */
package com.bradevik.hotelectric.common.http.datasource

import com.bradevik.hotelectric.common.bean.TemplateListBean
import com.bradevik.hotelectric.common.holder.ApiService
import com.bradevik.hotelectric.common.http.BaseRemoteDataSource
import com.bradevik.hotelectric.common.http.HttpConfig
import com.bradevik.hotelectric.common.http.IBaseViewModelEvent
import com.bradevik.hotelectric.common.http.RequestCallback
import com.bradevik.hotelectric.common.utils.SPUtil

class TelephoneDataSource (baseViewModelEvent: IBaseViewModelEvent):
    BaseRemoteDataSource(baseViewModelEvent) {
     fun getTelephoneList(callback: RequestCallback<List<TemplateListBean>>) {
         // The token is read from SPUtil on every call rather than once at construction, so a
         // token saved later is the one that gets sent.
         execute(getService(ApiService::class.java, HttpConfig.BASE_URL).getTelephoneList(SPUtil.getString(
             "token"
         )),callback)
     }

    fun favorAdd(ids:String,callback: RequestCallback<String>) {
        execute(getService(ApiService::class.java, HttpConfig.BASE_URL).favorAdd(SPUtil.getString(
            "token"
        ),ids),callback)
    }

    fun favorDel(ids:String,callback: RequestCallback<String>) {
        execute(getService(ApiService::class.java, HttpConfig.BASE_URL).favorDel(SPUtil.getString(
            "token"
        ),ids),callback)
    }


    /**
     * mobile, callType and ids are passed to ApiService.addCall in that same order after the
     * token.
     */
    fun addCall(mobile:String,callType:String,ids:String,callback: RequestCallback<String>) {
        execute(getService(ApiService::class.java, HttpConfig.BASE_URL).addCall(SPUtil.getString(
            "token"
        ),mobile,callType,ids),callback)
    }

}
