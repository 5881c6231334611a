/*
 * Sends account-edit requests: password, head request body, email, frozenSelf, and a request for
 * an SMS code. Most methods put the token from SPUtil first. editPwdByMobile and sendCode send no
 * token, so they do not depend on a saved token. Each call and its callback go to the inherited
 * execute.
 */
package com.bradevik.hotelectric.common.http.datasource

import com.bradevik.hotelectric.common.bean.NoteBean
import com.bradevik.hotelectric.common.holder.ApiService
import com.bradevik.hotelectric.common.http.BaseRemoteDataSource
import com.bradevik.hotelectric.common.http.HttpConfig
import com.bradevik.hotelectric.common.http.IBaseViewModelEvent
import com.bradevik.hotelectric.common.http.RequestCallback
import com.bradevik.hotelectric.common.utils.SPUtil

import okhttp3.RequestBody

class EditDataSource(baseViewModelEvent: IBaseViewModelEvent) :
    BaseRemoteDataSource(baseViewModelEvent) {

    /**
     * The token comes first, then the new pwd and the code, in the order editPassword takes them.
     */
    fun editPwd(pwd: String, code: String, callback: RequestCallback<String>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).editPassword(
                SPUtil.getString("token"),
                pwd,
                code
            ), callback
        )
    }

    /**
     * No token is sent. The account is identified by mobile and the SMS code sent to it, with the
     * new password as the second argument.
     */
    fun editPwdByMobile(mobile: String, pwd: String, code: String, callback: RequestCallback<String>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).editPasswordByMobile(
                mobile,
                pwd,
                code
            ), callback
        )
    }

    /**
     * body is forwarded unchanged, so the caller builds the RequestBody, including its media type.
     */
    fun editHead(body: RequestBody, callback: RequestCallback<String>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).editHead(
                SPUtil.getString("token"),
                body
            ), callback
        )
    }

    /**
     * Sends the token followed by email.
     */
    fun editEmail(email: String, callback: RequestCallback<String>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).editEmail(
                SPUtil.getString("token"),
                email
            ), callback
        )
    }

    /**
     * Builds the same sendCode call as in LoginDataSource, with mobile as the only argument.
     */
    fun sendCode(mobile: String, callback: RequestCallback<NoteBean>) {
        execute(getService(ApiService::class.java, HttpConfig.BASE_URL).sendCode(mobile), callback)
    }

    /**
     * Sends nothing but the token.
     */
    fun frozenSelf(callback: RequestCallback<String>) {
        execute(
            getService(ApiService::class.java, HttpConfig.BASE_URL).frozenSelf(
                SPUtil.getString("token")
            ), callback
        )
    }

}
