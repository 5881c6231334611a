/*
 * Sends the login, SMS code, lookup and activation by mobile, registration display and safety list
 * requests. No method here sends a token. isDisplayReg is the only one routed through
 * executeQuietly instead of execute.
 */
package com.bradevik.hotelectric.common.http.datasource

import com.bradevik.hotelectric.common.bean.CardDetailBean
import com.bradevik.hotelectric.common.bean.LoginBean
import com.bradevik.hotelectric.common.bean.NoteBean
import com.bradevik.hotelectric.common.bean.SafeBean
import com.bradevik.hotelectric.common.holder.ApiService
import com.bradevik.hotelectric.common.http.BaseRemoteDataSource
import com.bradevik.hotelectric.common.http.HttpConfig
import com.bradevik.hotelectric.common.http.IBaseViewModelEvent
import com.bradevik.hotelectric.common.http.RequestCallback

class LoginDataSource(baseViewModelEvent: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModelEvent) {

    /**
     * The login call takes password before mobile, the reverse of this method's parameter order.
     * code is the SMS code the user typed, which the server checks when the SMS switch is on.
     */
    fun login(mobile: String, password: String, code: String, callback: RequestCallback<LoginBean>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).login(password, mobile, code),
            callback
        )
    }

    /**
     * The callback receives a NoteBean for the code request.
     */
    fun sendCode(mobile: String, callback: RequestCallback<NoteBean>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).sendCode(mobile),
            callback
        )
    }

    /**
     * Looks up a CardDetailBean by mobile alone.
     */
    fun getDetailByMobile(mobile: String, callback: RequestCallback<CardDetailBean>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).getDetailByMobile(mobile),
            callback
        )
    }

    /**
     * Passes mobile and code to getActiveByMobile, in that order.
     */
    fun getActiveByMobile(mobile: String, code: String, callback: RequestCallback<String>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).getActiveByMobile(mobile, code),
            callback
        )
    }

    /**
     * Passes a fixed app key string and uses executeQuietly rather than execute. The callback
     * receives a String.
     */
    fun isDisplayReg(callback: RequestCallback<String>) {
        executeQuietly(
            getService(ApiService::class.java, HttpConfig.BASE_URL).isDisplayReg("YOUR_APP_KEY"),
            callback
        )
    }

    /**
     * Builds the same request as SafeDataSource.getSafeList: getSafetyList with no arguments.
     */
    fun getSafeList(callback: RequestCallback<List<SafeBean>>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).getSafetyList(),
            callback
        )
    }

}
