/*
 * Loads a card's details and records calls made from it. Both actions go through one
 * CardDataSource created with this view model, and each successful reply goes to its own LiveData.
 */
package com.bradevik.hotelectric.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bradevik.hotelectric.common.bean.CardDetailBean
import com.bradevik.hotelectric.common.http.RequestCallback
import com.bradevik.hotelectric.common.http.datasource.CardDataSource
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel

class CardDetailViewModel : BaseViewModel() {
    private val mCardDataSource: CardDataSource = CardDataSource(this)
    private val mCardDetailBean: MutableLiveData<CardDetailBean> = MutableLiveData()
    private val callDataSource:MutableLiveData<String> = MutableLiveData()

    fun getMCardDetailBean(): MutableLiveData<CardDetailBean> {
        return mCardDetailBean
    }

    fun getCallDataSource():MutableLiveData<String>{
        return callDataSource
    }

    /**
     * On success the mobile argument is posted, not the reply body, so an observer can tell which
     * number the call was logged for.
     */
    fun callAdd( mobile: String,callType:String,id:String){
        mCardDataSource.addCall(mobile,callType,id,object : RequestCallback<String> {
            override fun onSuccess(data: String) {
                getCallDataSource().postValue(mobile)
            }
        })
    }

    /**
     * Each successful load replaces the CardDetailBean previously held in mCardDetailBean, and
     * observers receive the new one.
     */
    fun getCardDetail(id:String) {
        mCardDataSource.getCardDetail(id,object : RequestCallback<CardDetailBean> {
            override fun onSuccess(data: CardDetailBean) {
                getMCardDetailBean().postValue(data)
            }
        })
    }
}
