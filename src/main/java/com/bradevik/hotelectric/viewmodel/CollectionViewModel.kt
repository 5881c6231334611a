/*
 * Loads a saved list of TemplateListBean items and lets the screen record calls and remove
 * favourites. Each action sends one CollectionDataSource request and posts only from onSuccess
 * into the LiveData its getter returns. When a request does not succeed, the previous value stays
 * in place.
 */
package com.bradevik.hotelectric.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bradevik.hotelectric.common.bean.TemplateListBean
import com.bradevik.hotelectric.common.http.RequestCallback
import com.bradevik.hotelectric.common.http.datasource.CollectionDataSource
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel

import java.util.ArrayList

class CollectionViewModel:BaseViewModel()  {
    private val collectionDataSource:CollectionDataSource = CollectionDataSource(this)
    private val collectionListDataSource:MutableLiveData<ArrayList<TemplateListBean>> = MutableLiveData()
    private val favorDataSource:MutableLiveData<String> = MutableLiveData()
    private val callDataSource:MutableLiveData<String> = MutableLiveData()

    fun getCollectionListDataSource():MutableLiveData<ArrayList<TemplateListBean>>{
        return collectionListDataSource
    }

    fun getFavorDataSource():MutableLiveData<String>{
        return favorDataSource
    }

    fun getCallDataSource():MutableLiveData<String>{
        return callDataSource
    }

    /**
     * Posts the mobile argument rather than the server reply, so observers know which number was
     * logged.
     */
    fun callAdd( mobile: String,callType:String,id:String){
        collectionDataSource.addCall(mobile,callType,id,object :RequestCallback<String>{
            override fun onSuccess(data: String) {
                getCallDataSource().postValue(mobile)
            }
        })
    }

    /**
     * An empty list is posted too, so the screen can show its placeholder.
     */
    fun getCollectionList(){
        collectionDataSource.getCollectionList(object :RequestCallback<ArrayList<TemplateListBean>>{
            override fun onSuccess(data: ArrayList<TemplateListBean>) {
                getCollectionListDataSource().postValue(data)
            }
        })
    }

    /**
     * Only deletion exists here, so favorDataSource only ever receives "0". An observer can treat
     * any value as a successful removal and reload through getCollectionList.
     */
    fun favorDel(id: String){
        collectionDataSource.favorDel(id,object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                getFavorDataSource().postValue("0")
            }
        })
    }
}
