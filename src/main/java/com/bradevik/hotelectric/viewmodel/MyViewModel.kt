/*
 * Loads a MyInfoBean through MyDataSource and posts each successful reply to myInfoDataSource,
 * which getMyInfoDataSource exposes to observers. Calling getMyInfo again replaces the previous
 * value once the new reply succeeds.
 */
package com.bradevik.hotelectric.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bradevik.hotelectric.common.bean.MyInfoBean
import com.bradevik.hotelectric.common.http.RequestCallback
import com.bradevik.hotelectric.common.http.datasource.MyDataSource
import com.bradevik.hotelectric.common.http.viewmodel.BaseViewModel

class MyViewModel:BaseViewModel() {
    private val myDataSource:MyDataSource = MyDataSource(this)
    private val myInfoDataSource:MutableLiveData<MyInfoBean> = MutableLiveData()
    fun getMyInfoDataSource(): MutableLiveData<MyInfoBean> {
        return myInfoDataSource
    }

    fun getMyInfo(){
        myDataSource.getMyInfo(object : RequestCallback<MyInfoBean> {
            override fun onSuccess(data: MyInfoBean) {
                getMyInfoDataSource().postValue(data)
            }
        })
    }
}
