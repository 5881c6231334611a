/*
 * Drives the login flow: signing in, sending verification codes, looking up a card or activation
 * by mobile, checking whether registration is shown, and loading security settings. Each call
 * makes one LoginDataSource request and posts its successful reply into a LiveData field.
 * getActiveByMobile and isDisplayReg share sDataSource, so their string replies overwrite each
 * other. getSafeList also stores two of its settings in SPUtil under the same keys that
 * SafeViewModel writes.
 */
package com.bradevik.hotelectric.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bradevik.hotelectric.common.bean.CardDetailBean
import com.bradevik.hotelectric.common.bean.LoginBean
import com.bradevik.hotelectric.common.bean.NoteBean
import com.bradevik.hotelectric.common.bean.SafeBean
import com.bradevik.hotelectric.common.http.RequestCallback
import com.bradevik.hotelectric.common.http.datasource.LoginDataSource
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel
import com.bradevik.hotelectric.common.utils.SPUtil

class LoginViewModel : BaseViewModel() {
    private val loginDataSource: LoginDataSource = LoginDataSource(this)
    private val tokenLiveData = MutableLiveData<LoginBean>()
    private val noteDataSource = MutableLiveData<NoteBean>()
    private val safeDataSource = MutableLiveData<List<SafeBean>>()
    private val cardDataSource = MutableLiveData<CardDetailBean>()
    private val sDataSource = MutableLiveData<String>()

    fun getTokenLiveData(): MutableLiveData<LoginBean> {
        return tokenLiveData
    }

    fun getNoteDataSource(): MutableLiveData<NoteBean> {
        return noteDataSource
    }

    fun getSafeDataSource(): MutableLiveData<List<SafeBean>> {
        return safeDataSource
    }

    fun getCardDataSource(): MutableLiveData<CardDetailBean> {
        return cardDataSource
    }

    fun getSDataSource():MutableLiveData<String>{
        return sDataSource
    }

    /**
     * The LoginBean reply is posted to tokenLiveData as it is; nothing here saves it, so any token
     * must be stored by the observer.
     */
    fun login(mobile: String, password: String, code: String) {
        loginDataSource.login(mobile, password, code, object : RequestCallback<LoginBean> {
            override fun onSuccess(data: LoginBean) {
                getTokenLiveData().postValue(data)
            }
        })
    }

    fun sendCode(mobeil: String) {
        loginDataSource.sendCode(mobeil, object : RequestCallback<NoteBean> {
            override fun onSuccess(data: NoteBean) {
                getNoteDataSource().postValue(data)
            }
        })
    }

    fun getDetailByMobile(mobeil: String) {
        loginDataSource.getDetailByMobile(mobeil, object : RequestCallback<CardDetailBean> {
            override fun onSuccess(data: CardDetailBean) {
                getCardDataSource().postValue(data)
            }
        })
    }

    fun getActiveByMobile(mobeil: String, code: String) {
        loginDataSource.getActiveByMobile(mobeil, code, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                getSDataSource().postValue(data)
            }
        })
    }

    /**
     * Posts the full list first, then persists two flags: the entry whose ids is "1" is saved
     * under "note", and the one whose ids is "3" is saved under "mark". If several entries share
     * an ids, the last one wins. The !! throws when istrue is null on a matching entry, and by
     * then the list has already been posted.
     */
    fun getSafeList() {
        loginDataSource.getSafeList(object : RequestCallback<List<SafeBean>> {
            override fun onSuccess(data: List<SafeBean>) {
                getSafeDataSource().postValue(data)
                data.forEach {
                    if (it.ids.equals("1"))
                        SPUtil.saveValue("note",it.istrue!!.toInt())
                    if (it.ids.equals("3"))
                        SPUtil.saveValue("mark",it.istrue!!.toInt())
                }
            }
        })
    }

    fun isDisplayReg() {
        loginDataSource.isDisplayReg(object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                getSDataSource().postValue(data)
            }
        })
    }
}
