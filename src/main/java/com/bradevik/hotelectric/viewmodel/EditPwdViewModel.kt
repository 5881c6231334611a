/*
 * Sends account-change requests for the password, the password by phone, the avatar, the email and
 * a self-freeze, plus a verification-code request. Five of these actions post their successful
 * string reply to the same editDataSource. Because of that, a value can only be matched to its
 * request when one such request is in flight at a time. Verification codes arrive separately as a
 * NoteBean through noteDataSource.
 */
package com.bradevik.hotelectric.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bradevik.hotelectric.common.bean.NoteBean
import com.bradevik.hotelectric.common.http.RequestCallback
import com.bradevik.hotelectric.common.http.datasource.EditDataSource
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel

import okhttp3.RequestBody

class EditPwdViewModel : BaseViewModel() {
    private val mEditPwdDataSource: EditDataSource = EditDataSource(this)
    private var noteBean:NoteBean?=null
    private val noteDataSource = MutableLiveData<NoteBean>()
    private val editDataSource = MutableLiveData<String>()

    fun getNoteDataSource(): MutableLiveData<NoteBean> {
        return noteDataSource
    }

    fun getEditDataSource(): MutableLiveData<String> {
        return editDataSource
    }

    /**
     * 修改密码
     */
    fun editPwd(pwd: String, code: String) {
        mEditPwdDataSource.editPwd(pwd, code, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                getEditDataSource().postValue(data)
            }
        })
    }

    /**
     * 根据手机号修改密码
     */
    fun editPwdByMobile(phone: String, pwd: String, code: String) {
        mEditPwdDataSource.editPwdByMobile(phone, pwd, code, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                getEditDataSource().postValue(data)
            }
        })
    }

    /**
     * 修改头像
     */
    fun editHead(body: RequestBody) {
        // The caller builds the RequestBody; this method only forwards it to the data source.
        mEditPwdDataSource.editHead(body, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                getEditDataSource().postValue(data)
            }
        })
    }

    fun editEmail(email: String) {
        mEditPwdDataSource.editEmail(email, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                getEditDataSource().postValue(data)
            }
        })
    }

    /**
     * 发送验证码
     */
    fun sendCode(mobeil: String) {
        // sendCode reports through noteDataSource, not editDataSource, so a code reply never
        // reaches the observer that handles edit results.
        mEditPwdDataSource.sendCode(mobeil, object : RequestCallback<NoteBean> {
            override fun onSuccess(data: NoteBean) {
                getNoteDataSource().postValue(data)
            }
        })
    }

    /**
     * frozenSelf takes no arguments, and its reply also lands in editDataSource, so an observer
     * shared with the password or email flows will see it too.
     */
    fun frozenSelf() {
        mEditPwdDataSource.frozenSelf(object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                getEditDataSource().postValue(data)
            }
        })
    }
}
