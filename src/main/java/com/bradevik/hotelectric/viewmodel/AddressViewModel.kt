/*
 * Fetches address-book data, records calls, and records favourite changes for the screens that
 * observe it. Each public action forwards its arguments to one AddressDataSource request. The
 * matching onSuccess callback then posts the reply, or a value derived from it, into one of five
 * MutableLiveData fields that the getters hand out. No other callback method posts anything here,
 * so a LiveData value only changes after a request reports success.
 */
package com.bradevik.hotelectric.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bradevik.hotelectric.common.bean.NameSearchListBean
import com.bradevik.hotelectric.common.bean.SectionBean
import com.bradevik.hotelectric.common.bean.SetionSearchListBean
import com.bradevik.hotelectric.common.http.RequestCallback
import com.bradevik.hotelectric.common.http.datasource.AddressDataSource
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel

import java.util.ArrayList

class AddressViewModel: BaseViewModel(){
    /**
     * The view model passes itself to the data source when the data source is created.
     */
    private val mAddressDataSource:AddressDataSource = AddressDataSource(this)
    private val mNameSearchListBean:MutableLiveData<ArrayList<NameSearchListBean>> = MutableLiveData()
    private val mSetionSearchListBean:MutableLiveData<SetionSearchListBean> = MutableLiveData()
    private val favorDataSource:MutableLiveData<String> = MutableLiveData()
    private val callDataSource:MutableLiveData<String> = MutableLiveData()
    private val sectionDetailDataSource:MutableLiveData<SectionBean> = MutableLiveData()

    fun getMNameSearchListBean(): MutableLiveData<ArrayList<NameSearchListBean>> {
        return mNameSearchListBean
    }

    fun getMSetionSearchListBean(): MutableLiveData<SetionSearchListBean> {
        return mSetionSearchListBean
    }

    fun getFavorDataSource():MutableLiveData<String>{
        return favorDataSource
    }

    fun getCallDataSource():MutableLiveData<String>{
        return callDataSource
    }

    fun getSectionDetailDataSource():MutableLiveData<SectionBean>{
        return sectionDetailDataSource
    }

    /**
     * Posts the mobile argument rather than the server's reply, so the observer learns which
     * number the call was recorded for.
     */
    fun callAdd( mobile: String,callType:String,id:String){
        mAddressDataSource.addCall(mobile,callType,id,object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                getCallDataSource().postValue(mobile)
            }
        })
    }

    fun getSectionDetail(id:String){
        mAddressDataSource.getSectionDetail(id,object : RequestCallback<SectionBean> {
            override fun onSuccess(data: SectionBean) {
                // postValue delivers on the main thread later, so if two replies are posted
                // quickly, the observer may only see the second.
                getSectionDetailDataSource().postValue(data)
            }
        })
    }

    fun getNameSearchList(){
        mAddressDataSource.getNameSearchList(object : RequestCallback<ArrayList<NameSearchListBean>> {
            override fun onSuccess(data: ArrayList<NameSearchListBean>) {
                // An empty list is posted too, so observers clear the previous results.
                getMNameSearchListBean().postValue(data)
            }
        })
    }

    fun getSetionSearchList(){
        mAddressDataSource.getSetionSearchList(object : RequestCallback<SetionSearchListBean> {
            override fun onSuccess(data: SetionSearchListBean) {
                getMSetionSearchListBean().postValue(data)
            }
        })
    }

    /**
     * favorAdd and favorDel share favorDataSource: a successful add posts "1" and a successful
     * delete posts "0". The latest value therefore reflects whichever request succeeded last, not
     * the order in which they were sent.
     */
    fun favorAdd(id: String){
        mAddressDataSource.favorAdd(id,object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                getFavorDataSource().postValue("1")
            }
        })
    }
    fun favorDel(id: String){
        mAddressDataSource.favorDel(id,object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                getFavorDataSource().postValue("0")
            }
        })
    }
}
