/*
 * Turns data-source requests for the phone list, favourites and call records into LiveData updates
 * that a screen can observe. Each public method starts one request through a single shared data
 * source. Only the overridden onSuccess posts a value, and it uses postValue so the callback may
 * run on any thread.
 */
package com.bradevik.hotelectric.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bradevik.hotelectric.common.bean.TemplateListBean
import com.bradevik.hotelectric.common.http.RequestCallback
import com.bradevik.hotelectric.common.http.datasource.TelephoneDataSource
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel

/**
 * 电话列表、收藏及通话记录数据处理
 */
class TelephoneViewModel : BaseViewModel() {

    private val telephoneDataSource = TelephoneDataSource(this)

    val telephoneListDataSource = MutableLiveData<List<TemplateListBean>>()

    /**
     * Holds "1" after a successful add and "0" after a successful delete rather than the server's
     * reply, and carries no id, so observers cannot tell which entry changed.
     */
    val favorDataSource = MutableLiveData<String>()

    val callDataSource = MutableLiveData<String>()

    /**
     * 获取电话列表; an empty list is posted too, so the screen can show its placeholder.
     */
    fun getTelephoneList() {
        telephoneDataSource.getTelephoneList(object : RequestCallback<List<TemplateListBean>> {
            override fun onSuccess(data: List<TemplateListBean>) {
                telephoneListDataSource.postValue(data)
            }
        })
    }

    fun favorAdd(id: String) {
        telephoneDataSource.favorAdd(id, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                favorDataSource.postValue("1")
            }
        })
    }

    fun favorDel(id: String) {
        telephoneDataSource.favorDel(id, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                favorDataSource.postValue("0")
            }
        })
    }

    fun callAdd(mobile: String, callType: String, id: String) {
        telephoneDataSource.addCall(mobile, callType, id, object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                // Posts the dialled number, not the response, so observers learn which call was
                // recorded.
                callDataSource.postValue(mobile)
            }
        })
    }
}
